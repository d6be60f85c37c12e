/*
 * Steps the series progress bar of the OneUIActivity held by an OneUiHandler and reposts itself on
 * seriesHandler. Kind 0 fills toward 50 at 20 ms per step; any other kind fills to 100 at 10 ms
 * and hides the series progress views at 99. Both kinds share seriesProgress, so a full run
 * continues from where a half run left off.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.OneUIActivity;

public final class SeriesProgressRunner implements Runnable {
    public final int kind;
    public final OneUiHandler owner;

    public SeriesProgressRunner(OneUiHandler owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:

                OneUiHandler callbacks = this.owner;
                OneUIActivity target = callbacks.activity;
                int progress = target.seriesProgress;
                // From 0, this takes 50 posts of 20 ms, about a second, and leaves the views
                // visible.
                if (progress < 50) {
                    ++target.seriesProgress;
                    target.seriesProgressBar.setProgress(target.seriesProgress);
                    this.owner.activity.seriesHandler.postDelayed(this, 20L);
                }

                return;
            default:

                OneUiHandler parent = this.owner;
                progress = parent.activity.seriesProgress;
                if(progress < 100){
                    OneUIActivity screen = parent.activity;
                    ++screen.seriesProgress;
                    screen.seriesProgressBar.setProgress(screen.seriesProgress);
                    // For example, 98 becomes 99 and the views are hidden; the next run reaches
                    // 100 and posts once more, and the run after that stops.
                    if(screen.seriesProgress == 99) {
                        screen.findViewById(R.id.series_progress_main).setVisibility(View.GONE);
                        parent.activity.seriesProgressBar.setVisibility(View.GONE);
                    }
                    parent.activity.seriesHandler.postDelayed(this, 10L);
                }

        }
    }
}
