/*
 * Advances one of three progress counters on BlackPantherActivity by one step per run and reposts
 * itself on that section's handler every 10 ms until the counter reaches 100. The kind value picks
 * the section: TV, movies or series. On each step it also writes that section's date flag and
 * passes updateDateState whether the flag reads back empty. The counters, bars and handlers all
 * belong to the activity, so any other code touching them shares this state.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.BlackPantherActivity;

public final class BlackPantherProgressRunner implements Runnable {
    /**
     * Selects the section: 0 drives TV, 1 drives movies, and any other value drives series.
     */
    public final int kind;
    public final BlackPantherActivity activity;

    public BlackPantherProgressRunner(BlackPantherActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        BlackPantherActivity target;
        switch (this.kind){
            case 0: target = this.activity;
                    // The check runs before the increment, so a counter at 99 still steps to 100
                    // and posts once more; the following run sees 100 and stops reposting.
                    if(target.tvProgress < 100){
                        target.tvProgress++;
                        target.tvProgressBar.setProgress(target.tvProgress);
                        // The progress views are hidden one step before the loop ends; a counter
                        // that starts at 99 or higher never equals 99 after its increment, so
                        // these views stay visible.
                        if(target.tvProgress == 99){
                            target.findViewById(R.id.progressTV).setVisibility(View.GONE);
                            target.findViewById(R.id.tvProgress1).setVisibility(View.GONE);
                            target.findViewById(R.id.tvProgress2).setVisibility(View.GONE);
                            target.findViewById(R.id.tvProgress3).setVisibility(View.GONE);
                            target.tvProgressBar.setVisibility(View.GONE);
                        }
                        // The flag is written and then read back on every step, so updateDateState
                        // gets true only when the stored value under that key is empty.
                        target.accountSettings.setDateFlag("date_tv");
                        target.updateDateState(target.accountSettings.getDateFlag("date_tv").isEmpty(), "date_tv", false);
                        // Posting this same instance keeps kind fixed; from 0, the loop takes
                        // about 100 posts of 10 ms, roughly a second plus handler latency.
                        target.tvHandler.postDelayed(this, 10L);
                    }

                    break;

            case 1: target = this.activity;
                    if(target.movieProgress < 100){
                        target.movieProgress++;
                        target.movieProgressBar.setProgress(target.movieProgress);
                        if(target.movieProgress == 99){
                            target.findViewById(R.id.progressMovies).setVisibility(View.GONE);
                            target.movieProgressBar.setVisibility(View.GONE);
                        }
                        target.accountSettings.setDateFlag("date_movies");
                        target.updateDateState(target.accountSettings.getDateFlag("date_movies").isEmpty(), "date_movies", false);
                        target.movieHandler.postDelayed(this, 10L);
                    }
                    break;
            default: target = this.activity;
                    if(target.seriesProgress < 100){
                        target.seriesProgress++;
                        target.seriesProgressBar.setProgress(target.seriesProgress);
                        if(target.seriesProgress == 99){
                            target.findViewById(R.id.progressSeries).setVisibility(View.GONE);
                            target.seriesProgressBar.setVisibility(View.GONE);
                        }
                        target.accountSettings.setDateFlag("date_series");
                        target.updateDateState(target.accountSettings.getDateFlag("date_series").isEmpty(), "date_series", false);
                        target.seriesHandler.postDelayed(this, 10L);
                    }

        }
    }
}
