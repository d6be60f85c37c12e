/*
 * Advances one of three progress bars on the activity up to 100, rescheduling itself every 10 ms
 * on the matching handler. It starts from whatever value the counter already holds, with no capped
 * loading phase. On each tick it also rewrites that kind's cache date and refreshes the cache
 * info, and it hides that kind's views once the counter reaches 99.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.MovieUIActivity;

// mode 0 advances live TV, mode 1 movies, any other mode series.
public final class MultiProgressTask implements Runnable {
    public final int mode;
    public final MovieUIActivity activity;

    public MultiProgressTask(MovieUIActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                // From 0 this runs 100 ticks, about one second, and stops posting when the counter
                // reaches 100.
                if (activity.tvProgress < 100) {
                    activity.tvProgress++;
                    activity.tvProgressBar.setProgress(activity.tvProgress);
                    // All four TV info views and the bar are hidden together at 99; the final tick
                    // still moves the counter to 100.
                    if (activity.tvProgress == 99) {
                        activity.findViewById(R.id.info_tv).setVisibility(View.GONE);
                        activity.findViewById(R.id.info_episodes).setVisibility(View.GONE);
                        activity.findViewById(R.id.info_channels).setVisibility(View.GONE);
                        activity.findViewById(R.id.info_categories).setVisibility(View.GONE);
                        activity.tvProgressBar.setVisibility(View.GONE);
                    }
                    // The date flag is rewritten on every tick, not once, so a full run from 0
                    // writes it 100 times.
                    activity.settings.setDateFlag("date_tv");
                    activity.updateCacheInfo(activity.settings.getDateFlag("date_tv").isEmpty(), "date_tv", false);
                    // Reposting this instance keeps the mode, so the same branch runs on every
                    // tick.
                    activity.tvHandler.postDelayed(this, 10);
                }
            }
            case 1 -> {
                if (activity.moviesProgress < 100) {
                    activity.moviesProgress++;
                    activity.moviesProgressBar.setProgress(activity.moviesProgress);
                    if (activity.moviesProgress == 99) {
                        activity.findViewById(R.id.info_movies).setVisibility(View.GONE);
                        activity.moviesProgressBar.setVisibility(View.GONE);
                    }
                    activity.settings.setDateFlag("date_movies");
                    // The emptiness check reads the date written on the line before, and false
                    // marks the state as not failed.
                    activity.updateCacheInfo(activity.settings.getDateFlag("date_movies").isEmpty(), "date_movies", false);
                    activity.moviesHandler.postDelayed(this, 10);
                }
            }
            default -> {
                if (activity.seriesProgress < 100) {
                    activity.seriesProgress++;
                    activity.seriesProgressBar.setProgress(activity.seriesProgress);
                    // Series is the fallback branch, so any mode other than 0 or 1 lands here.
                    if (activity.seriesProgress == 99) {
                        activity.findViewById(R.id.info_series).setVisibility(View.GONE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    activity.settings.setDateFlag("date_series");
                    activity.updateCacheInfo(activity.settings.getDateFlag("date_series").isEmpty(), "date_series", false);
                    activity.seriesHandler.postDelayed(this, 10);
                }
            }
        }
    }
}
