/*
 * Advances the movies progress bar one step per tick by rescheduling itself on the activity's
 * movies handler. Mode 0 is the loading phase, and any other mode is the finishing phase, which
 * hides the movies views at 99.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;

public final class MoviesProgressTask implements Runnable {
    public final int mode;
    public final MovieUiCallback owner;

    public MoviesProgressTask(MovieUiCallback owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (mode) {
            // While loading, the bar only advances to half.
            case 0 -> {
                if (owner.activity.moviesProgress < 50) {
                    owner.activity.moviesProgress++;
                    owner.activity.moviesProgressBar.setProgress(owner.activity.moviesProgress);
                    // Reposting this same instance keeps the mode; the loop stops by itself once
                    // the counter reaches 50, after 50 ticks of 20 ms.
                    owner.activity.moviesHandler.postDelayed(this, 20);
                }
            }
            default -> {
                if (owner.activity.moviesProgress < 100) {
                    owner.activity.moviesProgress++;
                    owner.activity.moviesProgressBar.setProgress(owner.activity.moviesProgress);
                    // The views are hidden at 99, one tick before the loop ends at 100, and the
                    // bar is still set to 100 after it is hidden.
                    if (owner.activity.moviesProgress == 99) {
                        owner.activity.findViewById(R.id.info_movies).setVisibility(View.GONE);
                        owner.activity.moviesProgressBar.setVisibility(View.GONE);
                    }
                    owner.activity.moviesHandler.postDelayed(this, 10);
                }
            }
        }
    }
}
