/*
 * Advances the series progress counter of a BlackPantherActivity by one on each run, rescheduling
 * itself on the series handler. Mode 0 stops at 50 with 20 ms gaps. Mode 1 stops at 100 with 10 ms
 * gaps and hides the progressSeries view and the bar once the counter reaches 99.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.BlackPantherActivity;

public final class BlackPantherSeriesTicker implements Runnable {
    // 0 = fill to 50 in 20 ms steps, otherwise fill to 100 in 10 ms steps and hide
    public final int mode;
    public final BlackPantherHandler handler;

    public BlackPantherSeriesTicker(BlackPantherHandler blackPantherHandler, int mode) {
        this.mode = mode;
        this.handler = blackPantherHandler;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // The value is read from the activity, so the counter survives between ticker
                // instances; the finishing ticker continues from wherever this one stopped.
                int progress = this.handler.activity.seriesProgress;
                BlackPantherActivity blackPantherActivity = this.handler.activity;
                // A run that finds 50 or more returns without reposting. This is how the loop
                // ends, for example after 50 runs when starting from 0.
                if (progress < 50) {
                    blackPantherActivity.seriesProgress++;
                    this.handler.activity.seriesProgressBar.setProgress(this.handler.activity.seriesProgress);
                    this.handler.activity.seriesHandler.postDelayed(this, 20);
                }
                return;
            }
            default: {
                int progress = this.handler.activity.seriesProgress;
                BlackPantherActivity blackPantherActivity = this.handler.activity;
                if (progress < 100) {
                    blackPantherActivity.seriesProgress++;
                    this.handler.activity.seriesProgressBar.setProgress(this.handler.activity.seriesProgress);
                    // Hidden one step before 100; the run that reaches 100 still posts once more,
                    // and that run finds 100 and stops.
                    if (this.handler.activity.seriesProgress == 99) {
                        this.handler.activity.findViewById(R.id.progressSeries).setVisibility(View.GONE);
                        this.handler.activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    this.handler.activity.seriesHandler.postDelayed(this, 10);
                }
                return;
            }
        }
    }
}
