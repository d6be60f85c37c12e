package cydaza.pro.activity.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.BlackPantherHandler;
import app.home.BlackPantherProgressRunner;
import app.home.DateLongClickListener;
import app.home.SignOutAction;
import app.loader.StreamLoadTask;
import app.tasks.ActivityContext;
import cydaza.pro.R;
import database.DatabaseHelper;
import dialog.LoadingDialog;
import popup.DialogHelper;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * The BlackPanther home of an Xtream account: live TV, movies and series with their last refresh
 * dates, and tiles for the other screens. A section that was never loaded is downloaded when the
 * screen opens or its tile is tapped; holding its date reloads it.
 */
public class BlackPantherActivity extends ActivityContext implements View.OnClickListener {
    public LoadingDialog progressDialog;
    public ProgressBar tvProgressBar, movieProgressBar, seriesProgressBar;
    public int tvProgress = 0, movieProgress = 0, seriesProgress = 0;
    public final Handler tvHandler = new Handler(), movieHandler = new Handler(), seriesHandler = new Handler();
    public AccountSettings accountSettings;
    public DatabaseHelper cacheHelper;
    public TextView liveDateView, movieDateView, seriesDateView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_black_panther;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HomeMenu.setupWindow(this);
        progressDialog = new LoadingDialog(this);
        accountSettings = new AccountSettings(this);
        cacheHelper = new DatabaseHelper(this);
        tvProgressBar = findViewById(R.id.pb_live);
        movieProgressBar = findViewById(R.id.pb_movies);
        seriesProgressBar = findViewById(R.id.pb_series);
        liveDateView = findViewById(R.id.tv_date_live);
        movieDateView = findViewById(R.id.tv_date_movies);
        seriesDateView = findViewById(R.id.tv_date_series);
        liveDateView.setOnLongClickListener(new DateLongClickListener(this, 0));
        movieDateView.setOnLongClickListener(new DateLongClickListener(this, 1));
        seriesDateView.setOnLongClickListener(new DateLongClickListener(this, 2));
        HomeMenu.bindTiles(this, this);
        for (String key : HomeMenu.DATE_KEYS) {
            updateDateState(accountSettings.getDateFlag(key).isEmpty(), key, false);
        }
        // Sections never loaded: a list kept from elsewhere is only stamped, the others are
        // downloaded now.
        for (int section = 0; section < 3; section++) {
            if (!HomeMenu.isLoaded(accountSettings, section)) {
                if (HomeMenu.hasCache(this, section)) {
                    stampSection(section);
                } else {
                    refresh(section);
                }
            }
        }
    }

    /** Fills the section's bar and stamps its date without downloading. */
    private void stampSection(int section) {
        if (section == 0) {
            tvProgress = 0;
            tvProgressBar.setVisibility(View.VISIBLE);
            tvHandler.postDelayed(new BlackPantherProgressRunner(this, 0), 10L);
        } else if (section == 1) {
            movieProgress = 0;
            movieProgressBar.setVisibility(View.VISIBLE);
            movieHandler.postDelayed(new BlackPantherProgressRunner(this, 1), 10L);
        } else {
            seriesProgress = 0;
            seriesProgressBar.setVisibility(View.VISIBLE);
            seriesHandler.postDelayed(new BlackPantherProgressRunner(this, 2), 10L);
        }
    }

    private void refresh(int section) {
        if (section == 0) {
            clearTvDates();
        } else if (section == 1) {
            clearMoviesDates();
        } else {
            clearSeriesDates();
        }
    }

    /** Reloads live TV (its date is replaced, or cleared when the load fails). */
    public final void clearTvDates() {
        new StreamLoadTask(this, new BlackPantherHandler(this, 3), 0).execute();
    }

    /** Reloads the movies. */
    public final void clearMoviesDates() {
        new StreamLoadTask(this, new BlackPantherHandler(this, 2), 1).execute();
    }

    /** Reloads the series. */
    public final void clearSeriesDates() {
        new StreamLoadTask(this, new BlackPantherHandler(this, 1), 2).execute();
    }

    /** Shows the date of key, or that it is missing or failed. */
    public final void updateDateState(boolean dateEmpty, String key, boolean failed) {
        TextView view = key.equals("date_tv") ? liveDateView : key.equals("date_movies") ? movieDateView : seriesDateView;
        view.setText(HomeMenu.dateText(this, accountSettings, key, dateEmpty, failed));
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        int section = HomeMenu.sectionOf(id);
        if (section >= 0) {
            if (HomeMenu.isLoaded(accountSettings, section)) {
                HomeMenu.openSection(this, section);
            } else {
                refresh(section);
            }
        } else if (id == R.id.home_sign_out) {
            HomeMenu.confirmSignOut(this, new SignOutAction(this, 0));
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
        tvHandler.removeCallbacksAndMessages(null);
        movieHandler.removeCallbacksAndMessages(null);
        seriesHandler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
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
