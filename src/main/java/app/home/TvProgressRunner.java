/*
 * Steps the TV progress bar of the OneUIActivity held by an OneUiHandler and reposts itself on
 * tvHandler. Kind 0 fills toward 50 at 20 ms per step. Any other kind fills to 100 at 10 ms per
 * step and, at 99, hides the main, save, load and batch TV progress views and the bar. Both kinds
 * share tvProgress, so a full run resumes from a half run's value.
 */
package app.home;

import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.ui.OneUIActivity;

public final class TvProgressRunner implements Runnable{
    public final int kind;
    public final OneUiHandler owner;

    public TvProgressRunner(OneUiHandler owner, int kind){
        this.owner = owner;
        this.kind = kind;

    }

    @Override
    public final void run() {

        switch(this.kind){
            case 0:
                OneUiHandler callbacks = this.owner;
                OneUIActivity target = callbacks.activity;
                int progress = target.tvProgress;
                // From 0, this takes 50 posts of 20 ms and hides nothing, leaving the bar half
                // filled for a later full run.
                if(progress < 50){
                    ++target.tvProgress;
                    target.tvProgressBar.setProgress(target.tvProgress);
                    this.owner.activity.tvHandler.postDelayed(this, 20L);
                }

                return;
            default:
                OneUiHandler parent = this.owner;
                progress = parent.activity.tvProgress;
                if(progress < 100){
                    OneUIActivity screen = parent.activity;
                    ++screen.tvProgress;
                    screen.tvProgressBar.setProgress(screen.tvProgress);
                    // Hiding fires only on the step that lands exactly on 99; a counter already at
                    // 99 or above skips it, and those views stay shown.
                    if (screen.tvProgress == 99) {
                        screen.findViewById(R.id.tv_progress_main).setVisibility(View.GONE);
                        parent.activity.findViewById(R.id.tv_progress_save).setVisibility(View.GONE);
                        parent.activity.findViewById(R.id.tv_progress_load).setVisibility(View.GONE);
                        parent.activity.findViewById(R.id.tv_progress_batch).setVisibility(View.GONE);
                        parent.activity.tvProgressBar.setVisibility(View.GONE);
                    }

                    // A counter at 99 still steps to 100 and posts again; that last run sees 100
                    // and stops.
                    parent.activity.tvHandler.postDelayed(this, 10L);
                }
        }

    }
}
