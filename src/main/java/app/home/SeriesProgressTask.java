/*
 * Advances the series progress bar one step per tick by rescheduling itself on the activity's
 * series handler. Mode 0 is the loading phase, and any other mode is the finishing phase, which
 * hides the series views at 99.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;

public final class SeriesProgressTask implements Runnable {
    public final int mode;
    public final MovieUiCallback owner;

    public SeriesProgressTask(MovieUiCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            // While loading, the bar only advances to half.
            case 0 -> {
                if (owner.activity.seriesProgress < 50) {
                    owner.activity.seriesProgress++;
                    owner.activity.seriesProgressBar.setProgress(owner.activity.seriesProgress);
                    // Reposting this same instance keeps the mode, and the loop stops at 50 after
                    // at most 50 ticks of 20 ms, about one second from 0.
                    owner.activity.seriesHandler.postDelayed(this, 20);
                }
            }
            default -> {
                // From the loading cap of 50 this takes 50 ticks of 10 ms to reach 100.
                if (owner.activity.seriesProgress < 100) {
                    owner.activity.seriesProgress++;
                    owner.activity.seriesProgressBar.setProgress(owner.activity.seriesProgress);
                    // The views are hidden one tick before the loop ends, and the last tick sets
                    // the hidden bar to 100.
                    if (owner.activity.seriesProgress == 99) {
                        owner.activity.findViewById(R.id.info_series).setVisibility(View.GONE);
                        owner.activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    owner.activity.seriesHandler.postDelayed(this, 10);
                }
            }
        }
    }
}
