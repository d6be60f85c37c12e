/*
 * Advances the TV progress counter of a BlackPantherActivity by one on each run, reposting itself
 * on the TV handler until a stop value is reached. Mode 0 fills to 50 in 20 ms steps. Mode 1 fills
 * to 100 in 10 ms steps and, at 99, hides the TV bar together with its label and three companion
 * views.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.BlackPantherActivity;

public final class BlackPantherTvTicker implements Runnable {
    // 0 = fill to 50 in 20 ms steps, otherwise fill to 100 in 10 ms steps and hide
    public final int mode;
    public final BlackPantherHandler handler;

    public BlackPantherTvTicker(BlackPantherHandler blackPantherHandler, int mode) {
        this.mode = mode;
        this.handler = blackPantherHandler;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // The counter belongs to the activity, so the starting ticker and the finishing
                // ticker share one running value.
                int progress = this.handler.activity.tvProgress;
                BlackPantherActivity blackPantherActivity = this.handler.activity;
                // This runs 50 times when started from 0, about one second. Any run that finds the
                // counter at 50 or above returns without reposting.
                if (progress < 50) {
                    blackPantherActivity.tvProgress++;
                    this.handler.activity.tvProgressBar.setProgress(this.handler.activity.tvProgress);
                    this.handler.activity.tvHandler.postDelayed(this, 20);
                }
                return;
            }
            default: {
                int progress = this.handler.activity.tvProgress;
                BlackPantherActivity blackPantherActivity = this.handler.activity;
                if (progress < 100) {
                    blackPantherActivity.tvProgress++;
                    this.handler.activity.tvProgressBar.setProgress(this.handler.activity.tvProgress);
                    // These are the four views the handler's onStart made visible, plus the bar
                    // itself. They are hidden here at 99, while the run that reaches 100 still
                    // posts one more run, which then ends the loop.
                    if (this.handler.activity.tvProgress == 99) {
                        this.handler.activity.findViewById(R.id.progressTV).setVisibility(View.GONE);
                        this.handler.activity.findViewById(R.id.tvProgress1).setVisibility(View.GONE);
                        this.handler.activity.findViewById(R.id.tvProgress2).setVisibility(View.GONE);
                        this.handler.activity.findViewById(R.id.tvProgress3).setVisibility(View.GONE);
                        this.handler.activity.tvProgressBar.setVisibility(View.GONE);
                    }
                    this.handler.activity.tvHandler.postDelayed(this, 10);
                }
                return;
            }
        }
    }
}
