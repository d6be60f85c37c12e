/*
 * Increments the series progress counter of a GlossyActivity on each run and reposts itself on the
 * series handler. Mode 0 halts at 50 after 20 ms steps. Mode 1 halts at 100 after 10 ms steps and
 * hides the progressSeries view and the bar once the counter reaches 99.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.GlossyActivity;

public final class GlossySeriesTicker implements Runnable {
    // 0 = fill to 50 in 20 ms steps, otherwise fill to 100 in 10 ms steps and hide
    public final int mode;
    public final GlossyHandler handler;

    public GlossySeriesTicker(GlossyHandler glossyHandler, int mode) {
        this.mode = mode;
        this.handler = glossyHandler;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // The value lives on the activity, so the mode 1 ticker continues from wherever
                // this one stopped.
                int progress = this.handler.activity.seriesProgress;
                GlossyActivity glossyActivity = this.handler.activity;
                // Starting from 0 this posts 50 times. A run that finds 50 or more does not
                // repost, and that is the only way the loop ends.
                if (progress < 50) {
                    glossyActivity.seriesProgress++;
                    this.handler.activity.seriesProgressBar.setProgress(this.handler.activity.seriesProgress);
                    this.handler.activity.seriesHandler.postDelayed(this, 20);
                }
                return;
            }
            default: {
                int progress = this.handler.activity.seriesProgress;
                GlossyActivity glossyActivity = this.handler.activity;
                if (progress < 100) {
                    glossyActivity.seriesProgress++;
                    this.handler.activity.seriesProgressBar.setProgress(this.handler.activity.seriesProgress);
                    // Hidden at 99 rather than 100; the following run raises the counter to 100
                    // and posts once more, and that last run stops.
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
