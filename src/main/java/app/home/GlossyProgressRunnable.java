/*
 * Runs one of the three GlossyActivity progress bars straight to 100 in 10 ms steps, with no stop
 * at 50. Mode 0 selects TV, 1 movies, and any other value series. Each tick also sets the matching
 * date flag and calls updateDateState with false, so these run on every step, not just the last.
 * The counters, bars and handlers it uses belong to the activity, so it shares them with any other
 * ticker on the same bar.
 */
package app.home;


import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.GlossyActivity;

public final class GlossyProgressRunnable implements Runnable {
    // 0 = TV, 1 = movies, anything else = series
    public final int mode;
    public final GlossyActivity activity;

    public GlossyProgressRunnable(GlossyActivity glossyActivity, int mode) {
        this.mode = mode;
        this.activity = glossyActivity;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                int progress = this.activity.tvProgress;
                GlossyActivity glossyActivity = this.activity;
                // From 0 the counter reaches 100 after 100 runs, about one second. The next run
                // finds 100 and returns without reposting.
                if (progress < 100) {
                    glossyActivity.tvProgress++;
                    this.activity.tvProgressBar.setProgress(this.activity.tvProgress);
                    // At 99 it hides the progressTV view, the three companion views and the bar;
                    // the run that reaches 100 still posts once more.
                    if (this.activity.tvProgress == 99) {
                        this.activity.findViewById(R.id.progressTV).setVisibility(View.GONE);
                        this.activity.findViewById(R.id.tvProgress1).setVisibility(View.GONE);
                        this.activity.findViewById(R.id.tvProgress2).setVisibility(View.GONE);
                        this.activity.findViewById(R.id.tvProgress3).setVisibility(View.GONE);
                        this.activity.tvProgressBar.setVisibility(View.GONE);
                    }
                    // Runs on every tick, so the flag is set and the state refreshed up to 100
                    // times in one fill.
                    this.activity.accountSettings.setDateFlag("date_tv");
                    this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", false);
                    this.activity.tvHandler.postDelayed(this, 10);
                }
                return;
            }
            case 1: {
                int progress = this.activity.movieProgress;
                GlossyActivity glossyActivity = this.activity;
                if (progress < 100) {
                    glossyActivity.movieProgress++;
                    this.activity.movieProgressBar.setProgress(this.activity.movieProgress);
                    // As with TV, the movie views are hidden at 99, one step before the loop ends.
                    if (this.activity.movieProgress == 99) {
                        this.activity.findViewById(R.id.progressMovies).setVisibility(View.GONE);
                        this.activity.movieProgressBar.setVisibility(View.GONE);
                    }
                    this.activity.accountSettings.setDateFlag("date_movies");
                    this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", false);
                    this.activity.movieHandler.postDelayed(this, 10);
                }
                return;
            }
            default: {
                int progress = this.activity.seriesProgress;
                GlossyActivity glossyActivity = this.activity;
                if (progress < 100) {
                    glossyActivity.seriesProgress++;
                    this.activity.seriesProgressBar.setProgress(this.activity.seriesProgress);
                    if (this.activity.seriesProgress == 99) {
                        this.activity.findViewById(R.id.progressSeries).setVisibility(View.GONE);
                        this.activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    // Like the other branches, the series date flag is set on each tick, and the
                    // value read back is passed to updateDateState with false.
                    this.activity.accountSettings.setDateFlag("date_series");
                    this.activity.updateDateState(this.activity.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", false);
                    this.activity.seriesHandler.postDelayed(this, 10);
                }
                return;
            }
        }
    }
}
