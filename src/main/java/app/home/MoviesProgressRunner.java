/*
 * Steps the movies progress bar of the OneUIActivity held by an OneUiHandler and reposts itself on
 * moviesHandler. Kind 0 fills toward 50 at 20 ms per step; any other kind fills to 100 at 10 ms
 * and hides the movies progress views at 99. Both kinds share moviesProgress, so a later full run
 * picks up where a half run stopped.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.OneUIActivity;

public final class MoviesProgressRunner implements Runnable {
    public final int kind;
    public final OneUiHandler owner;

    public MoviesProgressRunner(OneUiHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                OneUiHandler callbacks = this.owner;
                OneUIActivity target = callbacks.activity;
                int progress = target.moviesProgress;
                // Starting from 0, this takes 50 posts of 20 ms, about a second, and hides
                // nothing.
                if (progress < 50) {
                    ++target.moviesProgress;
                    target.moviesProgressBar.setProgress(target.moviesProgress);
                    this.owner.activity.moviesHandler.postDelayed(this, 20L);
                }

                return;
            default:

                OneUiHandler parent = this.owner;
                progress = parent.activity.moviesProgress;
                if(progress < 100){
                    OneUIActivity screen = parent.activity;
                    ++screen.moviesProgress;
                    screen.moviesProgressBar.setProgress(screen.moviesProgress);
                    // For example, 98 becomes 99 and the views are hidden; the next run steps to
                    // 100 and posts once more, and that final run stops.
                    if(screen.moviesProgress == 99) {
                        screen.findViewById(R.id.movies_progress_main).setVisibility(View.GONE);
                        parent.activity.moviesProgressBar.setVisibility(View.GONE);
                    }
                    parent.activity.moviesHandler.postDelayed(this, 10L);
                }

        }
    }
}
