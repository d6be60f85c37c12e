/*
 * Runs the home screens' shared flow. onCreate lets the subclass build its fields, binds the three
 * section bars and date views, wires the tiles and requests notifications. It then decides for
 * each section whether to stamp it, download it or leave it. Sections are numbered 0 live TV, 1
 * movies, 2 series throughout, matching the order of HomeMenu.DATE_KEYS. Downloads run through
 * StreamLoadTask with the subclass's callback, while stamping posts the subclass's runner on the
 * section's handler. onDestroy clears all three handlers and closes the dialog, so nothing posted
 * runs against the finished screen.
 */
package cydaza.pro.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import api.ApiClient;
import app.activity.listeners.DataLoadTask;
import app.loader.StreamLoadTask;
import app.tasks.ActivityContext;
import app.ui.listener.SubmitCallback;
import callbacks.CatalogueRefreshListener;
import cydaza.pro.R;
import dialog.LoadingDialog;
import popup.DialogHelper;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * Base of the four Xtream home screens (OneUI, BlackPanther, Glossy, MovieUI): the section bars,
 * handlers and date views, the tiles, loading or stamping a section, back/exit. Each screen's
 * helpers (app.home.*) read its dialog, account and movies fields by the screen's own names, so
 * those stay on the screen and reach this class through the hooks below, as do the helper
 * classes the screen hands its sections to.
 */
public abstract class HomeActivity extends ActivityContext implements View.OnClickListener {
    /**
     * Live TV and series state lives here; the movies equivalents come from the subclass hooks.
     */
    public ProgressBar tvProgressBar, seriesProgressBar;
    public int tvProgress = 0, seriesProgress = 0;
    public final Handler tvHandler = new Handler(), seriesHandler = new Handler();
    public TextView liveDateView, movieDateView, seriesDateView;

    /** Makes the screen's own fields: dialog, account, database helper, movies bar, views. */
    abstract void createHome();

    abstract AccountSettings account();

    abstract LoadingDialog dialog();

    /** The movies' bar, handler and count, named per screen ("movie..." or "movies..."). */
    abstract ProgressBar moviesBar();

    abstract Handler moviesTicker();

    abstract void zeroMoviesCount();

    /** The screen's runner that fills section's bar and stamps its date. */
    abstract Runnable stampRunner(int section);

    /** The screen's callback of a download of section. */
    abstract CatalogueRefreshListener loadCallback(int section);

    /** The screen's long-press on section's date (asks to reload it). */
    abstract View.OnLongClickListener dateListener(int section);

    /** The screen's sign-out, run when the person confirms. */
    abstract SubmitCallback signOutAction();

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HomeMenu.setupWindow(this);
        // Must run before anything below, because account(), dialog() and moviesBar() return
        // fields that createHome sets.
        createHome();
        tvProgressBar = findViewById(R.id.pb_live);
        seriesProgressBar = findViewById(R.id.pb_series);
        liveDateView = findViewById(R.id.tv_date_live);
        movieDateView = findViewById(R.id.tv_date_movies);
        seriesDateView = findViewById(R.id.tv_date_series);
        liveDateView.setOnLongClickListener(dateListener(0));
        movieDateView.setOnLongClickListener(dateListener(1));
        seriesDateView.setOnLongClickListener(dateListener(2));
        HomeMenu.bindTiles(this, this);
        // The app panel's notifications, which the Notifications tile lists.
        new DataLoadTask(this, new ApiClient(11, this).request("get_notification", "", "", "", NetworkUtils.getDeviceId(this))).execute();
        // Last, so every view and listener exists before a section load can update them.
        showHome();
    }

    /** Shows the stored dates, fetches the sections never loaded and reloads those older than the setting. */
    void showHome() {
        showStoredDates();
        // For each section: never loaded means fetch, loaded but older than the setting means
        // refresh, and otherwise only the stored date is shown.
        for (int section = 0; section < 3; section++) {
            if (!HomeMenu.isLoaded(account(), section)) {
                fetch(section);
            } else if (account().isDateStale(HomeMenu.DATE_KEYS[section])) {
                refresh(section);
            }
        }
    }

    /** Shows every section's stored date (or that it is missing). */
    final void showStoredDates() {
        for (String key : HomeMenu.DATE_KEYS) {
            // An empty stored flag counts as missing; failed is false because nothing has been
            // loaded yet.
            showDate(account().getDateFlag(key).isEmpty(), key, false);
        }
    }

    /** Shows the date of key, or that it is missing or failed. */
    void showDate(boolean dateEmpty, String key, boolean failed) {
        dateView(key).setText(HomeMenu.dateText(this, account(), key, dateEmpty, failed));
    }

    final TextView dateView(String key) {
        // Any key other than date_tv or date_movies, including an unknown one, maps to the series
        // view.
        return key.equals("date_tv") ? liveDateView : key.equals("date_movies") ? movieDateView : seriesDateView;
    }

    /** A section never loaded: a list kept from elsewhere is only stamped, the others are downloaded now. */
    final void fetch(int section) {
        // For example, movies with a kept list are only stamped, while movies without one are
        // downloaded just as a tile tap would.
        if (HomeMenu.hasCache(this, section)) {
            stampSection(section);
        } else {
            refresh(section);
        }
    }

    /** Fills the section's bar and stamps its date without downloading. */
    private void stampSection(int section) {
        ProgressBar bar;
        Handler handler;
        // Each branch zeroes that section's count before its bar is shown; movies go through the
        // hooks because their fields live on the subclass.
        if (section == 0) {
            tvProgress = 0;
            bar = tvProgressBar;
            handler = tvHandler;
        } else if (section == 1) {
            zeroMoviesCount();
            bar = moviesBar();
            handler = moviesTicker();
        } else {
            seriesProgress = 0;
            bar = seriesProgressBar;
            handler = seriesHandler;
        }
        bar.setVisibility(View.VISIBLE);
        // The 10 ms delay runs the runner in a later pass of the message loop; onDestroy removes
        // it if the screen closes first.
        handler.postDelayed(stampRunner(section), 10L);
    }

    /** Downloads section (its date is replaced, or cleared when the load fails). */
    final void refresh(int section) {
        new StreamLoadTask(this, loadCallback(section), section).execute();
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // sectionOf gives a negative value for tiles that are not sections.
        int section = HomeMenu.sectionOf(id);
        if (section >= 0) {
            // Tapping a section that was never loaded downloads it instead of opening an empty
            // list.
            if (HomeMenu.isLoaded(account(), section)) {
                HomeMenu.openSection(this, section);
            } else {
                refresh(section);
            }
        } else if (id == R.id.home_sign_out) {
            HomeMenu.confirmSignOut(this, signOutAction());
        } else {
            HomeMenu.openTile(this, id);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from a settings screen.
        HomeMenu.reopenIfSettingsChanged(this);
    }

    @Override
    public void onDestroy() {
        tvHandler.removeCallbacksAndMessages(null);
        moviesTicker().removeCallbacksAndMessages(null);
        seriesHandler.removeCallbacksAndMessages(null);
        // Cancelled only while it is showing; dialog() is null if createHome never ran.
        LoadingDialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // A TV box leaves at once; on other devices the exit is confirmed in a dialog.
        if (NetworkUtils.isTvBox(this)) {
            super.onBackPressed();
        } else {
            DialogHelper.confirmExit(this);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is handled on key down and consumed, so the default key handling never runs for it.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
