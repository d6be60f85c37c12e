/*
 * Hooks that fill in the shared HomeActivity flow for the OneUI layout. It also shows how many
 * items each section holds. Every date change goes through updateDateVisibility, which writes the
 * new text and then starts LoadCountsTask to read the stored counts into the three count views.
 * The remaining overrides give the shared code this screen's settings, dialog, movies progress
 * bar, progress runner, load callbacks, date long-press listener and sign-out action.
 */
package cydaza.pro.activity.ui;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.home.OneUiHandler;
import app.home.OneUiDateLongClickListener;
import app.home.LoadCountsTask;
import app.home.OneUiProgressRunner;
import app.home.OneUiSignOutAction;
import app.ui.listener.SubmitCallback;
import callbacks.CatalogueRefreshListener;
import cydaza.pro.R;
import database.DatabaseHelper;
import dialog.LoadingDialog;
import storage.LocalStore;
import settings.AccountSettings;

/**
 * The OneUI home of an Xtream account: live TV, movies and series with their item counts and last
 * refresh dates, and tiles for the other screens. A section that was never loaded is downloaded
 * when the screen opens or its tile is tapped; holding its date reloads it.
 */
public class OneUIActivity extends HomeActivity {
    public LoadingDialog progressDialog;
    public ProgressBar moviesProgressBar;
    /**
     * Reset through zeroMoviesCount.
     */
    public int moviesProgress = 0;
    public final Handler moviesHandler = new Handler();
    public AccountSettings accountSettings;
    public DatabaseHelper dataHelper;
    public LocalStore jsonStore;
    public TextView liveCountView, movieCountView, seriesCountView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_one_ui;
    }

    @Override
    final void createHome() {
        progressDialog = new LoadingDialog(this);
        accountSettings = new AccountSettings(this);
        dataHelper = new DatabaseHelper(this);
        // Created here so it is ready before any count or load runs.
        jsonStore = new LocalStore(this, 11);
        moviesProgressBar = findViewById(R.id.pb_movies);
        liveCountView = findViewById(R.id.tv_count_live);
        movieCountView = findViewById(R.id.tv_count_movies);
        seriesCountView = findViewById(R.id.tv_count_series);
    }

    public final void refreshTv() {
        refresh(0);
    }

    public final void refreshMovies() {
        refresh(1);
    }

    public final void refreshSeries() {
        refresh(2);
    }

    /** Shows the date of key (or that it is missing or failed) and recounts when it changed. */
    public final void updateDateVisibility(boolean dateEmpty, String key, boolean failed) {
        TextView view = dateView(key);
        String text = HomeMenu.dateText(this, accountSettings, key, dateEmpty, failed);
        // Counts are read again only when the text really changed, so an unchanged result does not
        // start another count task.
        if (!text.contentEquals(view.getText())) {
            view.setText(text);
            readCounts();
        }
    }

    /** Reads the stored counts into their views (after a date change and after every successful load). */
    public final void readCounts() {
        // No task is started for a screen that is closing.
        if (!isFinishing()) {
            // THREAD_POOL_EXECUTOR lets the count run in parallel instead of queuing behind other
            // AsyncTasks on the default serial executor.
            new LoadCountsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /** Showing the dates also reads the counts. */
    @Override
    final void showDate(boolean dateEmpty, String key, boolean failed) {
        updateDateVisibility(dateEmpty, key, failed);
    }

    @Override
    final AccountSettings account() {
        return accountSettings;
    }

    @Override
    final LoadingDialog dialog() {
        return progressDialog;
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

    @Override
    final Runnable stampRunner(int section) {
        return new OneUiProgressRunner(this, section);
    }

    /** The callbacks' kinds: 3 live TV, 2 movies, 1 series. */
    @Override
    final CatalogueRefreshListener loadCallback(int section) {
        // Example: section 0 gives kind 3 and section 2 gives kind 1.
        return new OneUiHandler(this, 3 - section);
    }

    @Override
    final View.OnLongClickListener dateListener(int section) {
        return new OneUiDateLongClickListener(this, section);
    }

    @Override
    final SubmitCallback signOutAction() {
        return new OneUiSignOutAction(this, 0);
    }
}
