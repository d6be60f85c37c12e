/*
 * Advances the TV, movies or series progress counter on OneUIActivity by one step per run, chosen
 * by kind. It reposts itself every 10 ms on the matching handler until the counter reaches 100.
 * Each step also sets that section's date flag and calls updateDateVisibility with whether the
 * flag reads back empty. The counters, bars and handlers belong to the activity, so other runners
 * using the same fields share this progress.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.OneUIActivity;

public final class OneUiProgressRunner implements Runnable {
    /**
     * 0 selects TV, 1 selects movies, and every other value selects series.
     */
    public final int kind;
    public final OneUIActivity activity;

    public OneUiProgressRunner(final OneUIActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                // Testing before incrementing lets a counter at 99 reach 100 and post once more;
                // the run after that sees 100 and ends the loop.
                if (activity.tvProgress < 100) {
                    ++activity.tvProgress;
                    activity.tvProgressBar.setProgress(activity.tvProgress);
                    // The four TV progress views and the bar are hidden only on the exact step
                    // that lands on 99; a counter starting at 99 or above never hides them.
                    if (activity.tvProgress == 99) {
                        activity.findViewById(R.id.tv_progress_main).setVisibility(View.GONE);
                        activity.findViewById(R.id.tv_progress_save).setVisibility(View.GONE);
                        activity.findViewById(R.id.tv_progress_load).setVisibility(View.GONE);
                        activity.findViewById(R.id.tv_progress_batch).setVisibility(View.GONE);
                        activity.tvProgressBar.setVisibility(View.GONE);
                    }
                    // The flag is set and then read back, so updateDateVisibility receives true
                    // only when the stored flag for this key is still empty.
                    activity.accountSettings.setDateFlag("date_tv");
                    activity.updateDateVisibility(activity.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", false);
                    // Reposting this instance keeps the same kind; from 0 the TV loop runs about
                    // 100 times at 10 ms each.
                    activity.tvHandler.postDelayed(this, 10L);
                }

                break;
            case 1:

                if (activity.moviesProgress < 100) {
                    ++activity.moviesProgress;
                    activity.moviesProgressBar.setProgress(activity.moviesProgress);
                    if (activity.moviesProgress == 99) {
                        activity.findViewById(R.id.movies_progress_main).setVisibility(View.GONE);
                        activity.moviesProgressBar.setVisibility(View.GONE);
                    }
                    activity.accountSettings.setDateFlag("date_movies");
                    activity.updateDateVisibility(activity.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", false);
                    activity.moviesHandler.postDelayed(this, 10L);
                }

                break;
            default:

                if (activity.seriesProgress < 100) {
                    ++activity.seriesProgress;
                    activity.seriesProgressBar.setProgress(activity.seriesProgress);
                    if (activity.seriesProgress == 99) {
                        activity.findViewById(R.id.series_progress_main).setVisibility(View.GONE);
                        activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    activity.accountSettings.setDateFlag("date_series");
                    activity.updateDateVisibility(activity.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", false);
                    activity.seriesHandler.postDelayed(this, 10L);
                }

                break;
        }
    }
}
