/*
 * Drives the TV section's progress bar forward one step per tick by reposting itself on the
 * activity's tvHandler. The count lives in the activity's tvProgress field, so two tickers running
 * at once would both advance the same value. Mode 0 fills the bar slowly up to 50, and any other
 * mode fills it faster up to 100 and then hides the TV info panels.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.MovieUIActivity;

/**
 * Progress animation that reposts itself on the activity's tvHandler (the TV section's
 * bar of MovieUIActivity). Mode picks the end point.
 */
public final class ProgressTicker implements Runnable {

    /**
     * The activity is read through this host on every tick, never kept in a field of its own.
     */
    public final MovieUiCallback host;
    public final int mode;

    public ProgressTicker(MovieUiCallback movieUiCallback, int mode) {
        this.mode = mode;
        this.host = movieUiCallback;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        MovieUiCallback movieUiCallback = this.host;
        switch (mode) {
            case 0:
                MovieUIActivity movieUIActivity = movieUiCallback.activity;
                int progress = movieUIActivity.tvProgress;
                // Mode 0 steps every 20 ms while the value is below 50. Starting from 0, that
                // takes 50 ticks, about 1 s. At 50 it stops without reposting.
                if (progress < 50) {
                    int nextProgress = progress + 1;
                    movieUIActivity.tvProgress = nextProgress;
                    movieUIActivity.tvProgressBar.setProgress(nextProgress);
                    movieUiCallback.activity.tvHandler.postDelayed(this, 20);
                    return;
                }
                return;
            default:
                MovieUIActivity loadingActivity = movieUiCallback.activity;
                int currentProgress = loadingActivity.tvProgress;
                // Other modes step every 10 ms while the value is below 100. From 50 that is 50
                // ticks, about 0.5 s.
                if (currentProgress < 100) {
                    loadingActivity.tvProgress = currentProgress + 1;
                    loadingActivity.tvProgressBar.setProgress(loadingActivity.tvProgress);
                    MovieUIActivity checkedActivity = movieUiCallback.activity;
                    // At 99 the four TV info panels and the bar itself become GONE (8).
                    if (checkedActivity.tvProgress == 99) {
                        checkedActivity.findViewById(R.id.info_tv).setVisibility(View.GONE);
                        movieUiCallback.activity.findViewById(R.id.info_episodes).setVisibility(View.GONE);
                        movieUiCallback.activity.findViewById(R.id.info_channels).setVisibility(View.GONE);
                        movieUiCallback.activity.findViewById(R.id.info_categories).setVisibility(View.GONE);
                        movieUiCallback.activity.tvProgressBar.setVisibility(View.GONE);
                    }
                    // The repost happens even on the tick that hides the bar. The next tick
                    // reaches 100, and the tick after that finds 100 and stops.
                    movieUiCallback.activity.tvHandler.postDelayed(this, 10);
                    return;
                }
                return;
        }
    }
}
