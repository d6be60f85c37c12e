package cydaza.pro.activity.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.ActivityCallbacks;
import app.home.DateLongClickListener2;
import app.home.LoadCountsTask;
import app.home.OneUiProgressRunner;
import app.home.SignOutAction2;
import app.loader.StreamLoadTask;
import app.tasks.ActivityContext;
import cydaza.pro.R;
import database.DatabaseHelper;
import dialog.LoadingDialog;
import popup.DialogHelper;
import q2.LocalStore;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * The OneUI home of an Xtream account: live TV, movies and series with their item counts and last
 * refresh dates, and tiles for the other screens. A section that was never loaded is downloaded
 * when the screen opens or its tile is tapped; holding its date reloads it.
 */
public class OneUIActivity extends ActivityContext implements View.OnClickListener {
    public LoadingDialog progressDialog;
    public ProgressBar tvProgressBar, moviesProgressBar, seriesProgressBar;
    public int tvProgress = 0, moviesProgress = 0, seriesProgress = 0;
    public final Handler tvHandler = new Handler(), moviesHandler = new Handler(), seriesHandler = new Handler();
    public AccountSettings accountSettings;
    public DatabaseHelper dataHelper;
    public LocalStore jsonStore;
    public TextView liveCountView, movieCountView, seriesCountView;
    public TextView liveDateView, movieDateView, seriesDateView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_one_ui;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HomeMenu.setupWindow(this);
        progressDialog = new LoadingDialog(this);
        accountSettings = new AccountSettings(this);
        dataHelper = new DatabaseHelper(this);
        jsonStore = new LocalStore(this, 11);
        tvProgressBar = findViewById(R.id.pb_live);
        moviesProgressBar = findViewById(R.id.pb_movies);
        seriesProgressBar = findViewById(R.id.pb_series);
        liveCountView = findViewById(R.id.tv_count_live);
        movieCountView = findViewById(R.id.tv_count_movies);
        seriesCountView = findViewById(R.id.tv_count_series);
        liveDateView = findViewById(R.id.tv_date_live);
        movieDateView = findViewById(R.id.tv_date_movies);
        seriesDateView = findViewById(R.id.tv_date_series);
        liveDateView.setOnLongClickListener(new DateLongClickListener2(this, 0));
        movieDateView.setOnLongClickListener(new DateLongClickListener2(this, 1));
        seriesDateView.setOnLongClickListener(new DateLongClickListener2(this, 2));
        HomeMenu.bindTiles(this, this);
        // Showing the dates also reads the counts (updateDateVisibility).
        for (String key : HomeMenu.DATE_KEYS) {
            updateDateVisibility(accountSettings.getDateFlag(key).isEmpty(), key, false);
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
            tvHandler.postDelayed(new OneUiProgressRunner(this, 0), 10L);
        } else if (section == 1) {
            moviesProgress = 0;
            moviesProgressBar.setVisibility(View.VISIBLE);
            moviesHandler.postDelayed(new OneUiProgressRunner(this, 1), 10L);
        } else {
            seriesProgress = 0;
            seriesProgressBar.setVisibility(View.VISIBLE);
            seriesHandler.postDelayed(new OneUiProgressRunner(this, 2), 10L);
        }
    }

    private void refresh(int section) {
        if (section == 0) {
            refreshTv();
        } else if (section == 1) {
            refreshMovies();
        } else {
            refreshSeries();
        }
    }

    public final void refreshTv() {
        new StreamLoadTask(this, new ActivityCallbacks(this, 3), 0).execute();
    }

    public final void refreshMovies() {
        new StreamLoadTask(this, new ActivityCallbacks(this, 2), 1).execute();
    }

    public final void refreshSeries() {
        new StreamLoadTask(this, new ActivityCallbacks(this, 1), 2).execute();
    }

    /** Shows the date of key (or that it is missing or failed) and recounts when it changed. */
    public final void updateDateVisibility(boolean dateEmpty, String key, boolean failed) {
        TextView view = key.equals("date_tv") ? liveDateView : key.equals("date_movies") ? movieDateView : seriesDateView;
        String text = HomeMenu.dateText(this, accountSettings, key, dateEmpty, failed);
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
            if (!isFinishing()) {
                new LoadCountsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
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
            HomeMenu.confirmSignOut(this, new SignOutAction2(this, 0));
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
        moviesHandler.removeCallbacksAndMessages(null);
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
