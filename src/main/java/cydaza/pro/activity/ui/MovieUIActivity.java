package cydaza.pro.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import app.loader.StreamLoadTask;
import app.model.MovieItem;
import app.tasks.ActivityContext;
import config.AppConfig;
import cydaza.pro.R;
import database.DatabaseHelper;
import dialog.LoadingDialog;
import image.ImageManager;
import model.FavoriteItem;
import popup.DialogHelper;
import q2.LocalStore;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * The MovieUI home of an Xtream account: a rotating banner from the app's panel whose colours tint
 * the tiles, live TV, movies and series with their last refresh dates, and tiles for the other
 * screens. Sections never loaded are cached when the screen opens, under the caching panel.
 */
public class MovieUIActivity extends ActivityContext implements View.OnClickListener {
    /** Read where the helpers only make sure this class is initialised. */
    public static int classInitMarker = 0;

    public LoadingDialog loadingDialog;
    public ProgressBar tvProgressBar, moviesProgressBar, seriesProgressBar;
    public int tvProgress = 0, moviesProgress = 0, seriesProgress = 0;
    public final Handler tvHandler = new Handler(), moviesHandler = new Handler(), seriesHandler = new Handler();
    public AccountSettings settings;
    public DatabaseHelper dbHelper;
    /** Set while a failed banner image may still reload the home content once. */
    public Boolean pendingReload = Boolean.TRUE;
    public final Handler sliderHandler = new Handler();
    public final Runnable sliderRunnable = new DeferredTask(0, this);
    public View firstTintView, secondTintView, thirdTintView, fourthTintView, fifthTintView, sixthTintView;
    public ImageView bannerView;
    public TextView liveDateView, movieDateView, seriesDateView;
    /** Date keys of the sections the caching panel still waits for. */
    public final Set<String> cachingKeys = new HashSet<>();
    public boolean cachingFailed = false;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_movie_ui;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HomeMenu.setupWindow(this);
        loadingDialog = new LoadingDialog(this);
        settings = new AccountSettings(this);
        dbHelper = new DatabaseHelper(this);
        tvProgressBar = findViewById(R.id.pb_live);
        moviesProgressBar = findViewById(R.id.pb_movies);
        seriesProgressBar = findViewById(R.id.pb_series);
        bannerView = findViewById(R.id.iv_banner);
        firstTintView = findViewById(R.id.home_live);
        secondTintView = findViewById(R.id.home_movies);
        thirdTintView = findViewById(R.id.home_series);
        fourthTintView = findViewById(R.id.home_search);
        fifthTintView = findViewById(R.id.home_epg);
        sixthTintView = findViewById(R.id.home_sign_out);
        liveDateView = findViewById(R.id.tv_date_live);
        movieDateView = findViewById(R.id.tv_date_movies);
        seriesDateView = findViewById(R.id.tv_date_series);
        liveDateView.setOnLongClickListener(new DateLongPressListener(this, 0));
        movieDateView.setOnLongClickListener(new DateLongPressListener(this, 1));
        seriesDateView.setOnLongClickListener(new DateLongPressListener(this, 2));
        HomeMenu.bindTiles(this, this);
        AppConfig.sliderPosition = 0;
        loadContent(this);
        new DataLoadTask(new MovieUiCallback(this, 3), new ApiClient(11, this).request("get_banner", "", "", "", NetworkUtils.getDeviceId(this))).execute();
        // Sections never loaded are cached under the caching panel: a list kept from elsewhere is
        // only stamped, the others are downloaded now.
        for (int section = 0; section < 3; section++) {
            if (!HomeMenu.isLoaded(settings, section)) {
                cachingKeys.add(HomeMenu.DATE_KEYS[section]);
            }
        }
        if (!cachingKeys.isEmpty()) {
            findViewById(R.id.caching_dashboard).setVisibility(View.VISIBLE);
            for (int section = 0; section < 3; section++) {
                if (cachingKeys.contains(HomeMenu.DATE_KEYS[section])) {
                    if (HomeMenu.hasCache(this, section)) {
                        stampSection(section);
                    } else {
                        refresh(section);
                    }
                }
            }
        }
    }

    /**
     * Builds the home content from the stored catalogue: the section dates, and while the panel
     * sent no banner, the newest movie's poster as the banner.
     */
    public static void loadContent(MovieUIActivity activity) {
        for (String key : HomeMenu.DATE_KEYS) {
            TextView view = activity.dateView(key);
            view.setText(HomeMenu.dateText(activity, activity.settings, key, activity.settings.getDateFlag(key).isEmpty(), false));
        }
        if (AppConfig.sliderList.isEmpty()) {
            ArrayList<FavoriteItem> movies = new LocalStore(activity, 11).getAllMovies();
            FavoriteItem newest = null;
            for (FavoriteItem movie : movies) {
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
        if (AppConfig.sliderPosition >= list.size()) {
            AppConfig.sliderPosition = 0;
        }
        showBanner(((MovieItem) list.get(AppConfig.sliderPosition)).imageUrl);
    }

    /** Loads url into the banner, and its colours (through BitmapCallback) into the tiles. */
    private void showBanner(String url) {
        ImageManager.getInstance().load(url).into(bannerView, null);
        ImageManager.getInstance().load(url).into(this, new BitmapCallback(this));
    }

    private TextView dateView(String key) {
        return key.equals("date_tv") ? liveDateView : key.equals("date_movies") ? movieDateView : seriesDateView;
    }

    /** Fills the section's bar and stamps its date without downloading. */
    private void stampSection(int section) {
        if (section == 0) {
            tvProgress = 0;
            tvProgressBar.setVisibility(View.VISIBLE);
            tvHandler.postDelayed(new MultiProgressTask(this, 0), 10L);
        } else if (section == 1) {
            moviesProgress = 0;
            moviesProgressBar.setVisibility(View.VISIBLE);
            moviesHandler.postDelayed(new MultiProgressTask(this, 1), 10L);
        } else {
            seriesProgress = 0;
            seriesProgressBar.setVisibility(View.VISIBLE);
            seriesHandler.postDelayed(new MultiProgressTask(this, 2), 10L);
        }
    }

    private void refresh(int section) {
        if (section == 0) {
            refreshLive();
        } else if (section == 1) {
            refreshMovies();
        } else {
            refreshSeries();
        }
    }

    public final void refreshLive() {
        new StreamLoadTask(this, new MovieUiCallback(this, 0), 0).execute();
    }

    public final void refreshMovies() {
        new StreamLoadTask(this, new MovieUiCallback(this, 2), 1).execute();
    }

    public final void refreshSeries() {
        new StreamLoadTask(this, new MovieUiCallback(this, 4), 2).execute();
    }

    /**
     * Shows the date of key (or that it is missing or failed). While the caching panel waits for
     * key, this was its result; the panel closes once every awaited section has one.
     */
    public final void updateCacheInfo(boolean dateEmpty, String key, boolean failed) {
        dateView(key).setText(HomeMenu.dateText(this, settings, key, dateEmpty, failed));
        if (cachingKeys.remove(key)) {
            cachingFailed |= failed;
            if (cachingKeys.isEmpty()) {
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
    public final void onClick(View view) {
        int id = view.getId();
        int section = HomeMenu.sectionOf(id);
        if (section >= 0) {
            if (HomeMenu.isLoaded(settings, section)) {
                HomeMenu.openSection(this, section);
            } else {
                refresh(section);
            }
        } else if (id == R.id.home_sign_out) {
            HomeMenu.confirmSignOut(this, new MovieUICommandHandler(this, 0));
        } else {
            HomeMenu.openTile(this, id);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        HomeMenu.reopenIfSettingsChanged(this);
    }

    @Override
    public final void onDestroy() {
        sliderHandler.removeCallbacks(sliderRunnable);
        tvHandler.removeCallbacksAndMessages(null);
        moviesHandler.removeCallbacksAndMessages(null);
        seriesHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        if (NetworkUtils.isTvBox(this)) {
            super.onBackPressed();
        } else {
            DialogHelper.confirmExit(this);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
