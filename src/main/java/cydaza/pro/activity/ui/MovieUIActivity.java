/*
 * Hooks that fill in the shared HomeActivity flow for the MovieUI layout. createHome finds the
 * views and helpers, and showHome then shows the stored content, asks the panel for banners and
 * sorts the three sections. A section never loaded is waited for by the caching panel; a loaded
 * but stale one is refreshed in the background. Each result comes back through updateCacheInfo,
 * which closes the panel once cachingKeys is empty. The overrides at the end supply this screen's
 * dialog, progress bar and callbacks to the shared code, and the banner's colours tint the six
 * tile views.
 */
package cydaza.pro.activity.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import api.ApiClient;
import app.activity.listeners.DataLoadTask;
import app.home.BitmapCallback;
import app.home.DateLongPressListener;
import app.home.DeferredTask;
import app.home.MovieUICommandHandler;
import app.home.MovieUiCallback;
import app.home.MultiProgressTask;
import app.model.MovieItem;
import app.ui.listener.SubmitCallback;
import callbacks.CatalogueRefreshListener;
import config.AppConfig;
import cydaza.pro.R;
import database.DatabaseHelper;
import dialog.LoadingDialog;
import image.ImageManager;
import model.MovieEntry;
import storage.LocalStore;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * The MovieUI home of an Xtream account: a rotating banner from the app's panel whose colours tint
 * the tiles, live TV, movies and series with their last refresh dates, and tiles for the other
 * screens. Sections never loaded are cached when the screen opens, under the caching panel.
 */
public class MovieUIActivity extends HomeActivity {
    public LoadingDialog loadingDialog;
    public ProgressBar moviesProgressBar;
    /**
     * Reset through zeroMoviesCount.
     */
    public int moviesProgress = 0;
    public final Handler moviesHandler = new Handler();
    public AccountSettings settings;
    public DatabaseHelper dbHelper;
    /** Set while a failed banner image may still reload the home content once. */
    public Boolean pendingReload = Boolean.TRUE;
    /**
     * Runs sliderRunnable; onDestroy removes it so no slide change fires after the screen is gone.
     */
    public final Handler sliderHandler = new Handler();
    public final Runnable sliderRunnable = new DeferredTask(0, this);
    /**
     * The tiles tinted from the banner's colours: live, movies, series, search, EPG and sign-out,
     * found in createHome.
     */
    public View firstTintView, secondTintView, thirdTintView, fourthTintView, fifthTintView, sixthTintView;
    public ImageView bannerView;
    /** The colour pick of the banner shown; a pick of an earlier picture is dropped. */
    public BitmapCallback bannerColours;
    /** Date keys of the sections the caching panel still waits for. */
    public final Set<String> cachingKeys = new HashSet<>();
    /**
     * ORed over every awaited section, so a single failure makes the caching panel end with an
     * error.
     */
    public boolean cachingFailed = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_movie_ui;
    }

    @Override
    final void createHome() {
        // Must run before showHome, which reads settings.
        loadingDialog = new LoadingDialog(this);
        settings = new AccountSettings(this);
        dbHelper = new DatabaseHelper(this);
        moviesProgressBar = findViewById(R.id.pb_movies);
        bannerView = findViewById(R.id.iv_banner);
        firstTintView = findViewById(R.id.home_live);
        secondTintView = findViewById(R.id.home_movies);
        thirdTintView = findViewById(R.id.home_series);
        fourthTintView = findViewById(R.id.home_search);
        fifthTintView = findViewById(R.id.home_epg);
        sixthTintView = findViewById(R.id.home_sign_out);
    }

    /**
     * The stored content, the panel's banners, and the sections never loaded, cached under the
     * caching panel; those older than the refresh interval are reloaded.
     */
    @Override
    final void showHome() {
        // The banner rotation starts again from the first slide.
        AppConfig.sliderPosition = 0;
        loadContent(this);
        // The panel's banner list comes back through MovieUiCallback mode 3.
        new DataLoadTask(new MovieUiCallback(this, 3), new ApiClient(11, this).request("get_banner", "", "", "", NetworkUtils.getDeviceId(this))).execute();
        // Example: live loaded and fresh, movies loaded but stale, series never loaded.
        // cachingKeys becomes {"date_series"} and refresh(1) runs without the panel.
        for (int section = 0; section < 3; section++) {
            if (!HomeMenu.isLoaded(settings, section)) {
                cachingKeys.add(HomeMenu.DATE_KEYS[section]);
            } else if (settings.isDateStale(HomeMenu.DATE_KEYS[section])) {
                refresh(section);
            }
        }
        // Every awaited key is collected before the first fetch, so the panel cannot close early
        // while a later section is still to be added.
        if (!cachingKeys.isEmpty()) {
            findViewById(R.id.caching_dashboard).setVisibility(View.VISIBLE);
            for (int section = 0; section < 3; section++) {
                if (cachingKeys.contains(HomeMenu.DATE_KEYS[section])) {
                    fetch(section);
                }
            }
        }
    }

    /**
     * Builds the home content from the stored catalogue: the section dates, and while the panel
     * sent no banner, the newest movie's poster as the banner.
     */
    public static void loadContent(MovieUIActivity activity) {
        activity.showStoredDates();
        if (AppConfig.sliderList.isEmpty()) {
            ArrayList<MovieEntry> movies = new LocalStore(activity, 11).getAllMovies();
            MovieEntry newest = null;
            for (MovieEntry movie : movies) {
                // Movies without an icon are skipped. Since only a strictly later date replaces
                // newest, a tie keeps the movie found first.
                if (movie.streamIcon != null && !movie.streamIcon.isEmpty()
                        && (newest == null || compareAdded(movie.added, newest.added) > 0)) {
                    newest = movie;
                }
            }
            if (newest != null) {
                activity.showBanner(newest.streamIcon);
            }
        }
    }

    /**
     * Both values are parsed as longs. A null or non-numeric value throws NumberFormatException
     * and counts as equal, so the current newest stays. Example: "1700" against "1699" gives 1.
     */
    private static int compareAdded(String a, String b) {
        try {
            return Long.compare(Long.parseLong(a), Long.parseLong(b));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Shows the banner at AppConfig.sliderPosition. */
    public final void showSlide() {
        ArrayList list = AppConfig.sliderList;
        if (list.isEmpty()) {
            return;
        }
        // A position past the end, for example 3 in a list of 3 after the list shrank, wraps back
        // to 0.
        if (AppConfig.sliderPosition >= list.size()) {
            AppConfig.sliderPosition = 0;
        }
        showBanner(((MovieItem) list.get(AppConfig.sliderPosition)).imageUrl);
    }

    /** Loads url into the banner, and its colours (through BitmapCallback) into the tiles. */
    private void showBanner(String url) {
        // The image is loaded twice: once into the banner view, and once into a fresh
        // BitmapCallback that picks the tile colours.
        ImageManager.getInstance().load(url).into(bannerView, null);
        bannerColours = new BitmapCallback(this);
        ImageManager.getInstance().load(url).into(this, bannerColours);
    }

    public final void refreshLive() {
        refresh(0);
    }

    public final void refreshMovies() {
        refresh(1);
    }

    public final void refreshSeries() {
        refresh(2);
    }

    /**
     * Shows the date of key (or that it is missing or failed). While the caching panel waits for
     * key, this was its result; the panel closes once every awaited section has one.
     */
    public final void updateCacheInfo(boolean dateEmpty, String key, boolean failed) {
        // The date is always shown, whether or not the panel is waiting for this key.
        showDate(dateEmpty, key, failed);
        // remove is true only the first time for an awaited key, so refreshes and repeated results
        // leave the panel alone.
        if (cachingKeys.remove(key)) {
            cachingFailed |= failed;
            if (cachingKeys.isEmpty()) {
                // One final callback closes the panel, reporting an error if any awaited section
                // failed.
                MovieUiCallback caching = new MovieUiCallback(this, 3);
                if (cachingFailed) {
                    caching.onError(new IllegalStateException("A section could not be cached"));
                } else {
                    caching.onComplete();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        sliderHandler.removeCallbacks(sliderRunnable);
        super.onDestroy();
    }

    @Override
    final AccountSettings account() {
        return settings;
    }

    @Override
    final LoadingDialog dialog() {
        return loadingDialog;
    }

    @Override
    final ProgressBar moviesBar() {
        return moviesProgressBar;
    }

    @Override
    final Handler moviesTicker() {
        return moviesHandler;
    }

    @Override
    final void zeroMoviesCount() {
        moviesProgress = 0;
    }

    /** Unlike the callback, the runner's modes are the sections. */
    @Override
    final Runnable stampRunner(int section) {
        return new MultiProgressTask(this, section);
    }

    /** The callback's modes: 0 live TV, 2 movies, 4 series. */
    @Override
    final CatalogueRefreshListener loadCallback(int section) {
        // Example: section 2 gives mode 4.
        return new MovieUiCallback(this, 2 * section);
    }

    @Override
    final View.OnLongClickListener dateListener(int section) {
        return new DateLongPressListener(this, section);
    }

    @Override
    final SubmitCallback signOutAction() {
        return new MovieUICommandHandler(this, 0);
    }
}
