/*
 * Supplies HomeActivity with the BlackPanther layout, the fields its app.home helpers read, and
 * the BlackPanther helper for each section's stamping, loading, date press and sign-out. All
 * loading, stamping and date logic runs in the base class. The public clear...Dates and
 * updateDateState methods only forward to the base's refresh and showDate.
 */
package cydaza.pro.activity.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import app.home.BlackPantherHandler;
import app.home.BlackPantherProgressRunner;
import app.home.BlackPantherDateLongClickListener;
import app.home.BlackPantherSignOutAction;
import app.ui.listener.SubmitCallback;
import callbacks.CatalogueRefreshListener;
import cydaza.pro.R;
import database.DatabaseHelper;
import dialog.LoadingDialog;
import settings.AccountSettings;

/**
 * The BlackPanther home of an Xtream account: live TV, movies and series with their last refresh
 * dates, and tiles for the other screens. A section that was never loaded is downloaded when the
 * screen opens or its tile is tapped; holding its date reloads it.
 */
public class BlackPantherActivity extends HomeActivity {
    public LoadingDialog progressDialog;
    public ProgressBar movieProgressBar;
    /**
     * Reset to 0 through zeroMoviesCount before the movies bar is stamped.
     */
    public int movieProgress = 0;
    /**
     * Created with the screen, so the base's onDestroy can always clear it, even if createHome
     * never ran.
     */
    public final Handler movieHandler = new Handler();
    public AccountSettings accountSettings;
    public DatabaseHelper databaseHelper;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_home_black_panther;
    }

    @Override
    final void createHome() {
        // Called by HomeActivity.onCreate before it binds the other views and starts loading, so
        // dialog(), account() and moviesBar() are set by then.
        progressDialog = new LoadingDialog(this);
        accountSettings = new AccountSettings(this);
        databaseHelper = new DatabaseHelper(this);
        movieProgressBar = findViewById(R.id.pb_movies);
    }

    /** Reloads live TV (its date is replaced, or cleared when the load fails). */
    public final void clearTvDates() {
        refresh(0);
    }

    /** Reloads the movies. */
    public final void clearMoviesDates() {
        refresh(1);
    }

    /** Reloads the series. */
    public final void clearSeriesDates() {
        refresh(2);
    }

    /** Shows the date of key, or that it is missing or failed. */
    public final void updateDateState(boolean dateEmpty, String key, boolean failed) {
        showDate(dateEmpty, key, failed);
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
        return movieProgressBar;
    }

    @Override
    final Handler moviesTicker() {
        return movieHandler;
    }

    @Override
    final void zeroMoviesCount() {
        movieProgress = 0;
    }

    @Override
    final Runnable stampRunner(int section) {
        // Posted 10 ms later on the section's handler by the base's stampSection.
        return new BlackPantherProgressRunner(this, section);
    }

    /** The handler's modes: 3 live TV, 2 movies, 1 series. */
    @Override
    final CatalogueRefreshListener loadCallback(int section) {
        // Sections 0, 1 and 2 become modes 3, 2 and 1; for example, the movies section 1 gives 3 -
        // 1 = 2.
        return new BlackPantherHandler(this, 3 - section);
    }

    @Override
    final View.OnLongClickListener dateListener(int section) {
        return new BlackPantherDateLongClickListener(this, section);
    }

    @Override
    final SubmitCallback signOutAction() {
        return new BlackPantherSignOutAction(this, 0);
    }
}
