/*
 * Runnable that drives live TV loading on the host activity by mode. Mode 0 starts the category
 * LoadTask of type 1, with a callback that shows the loading dialog. Mode 1 restarts channel
 * paging at page 1, and any other value reloads the channels.
 */
package app.activity.listeners;

import cydaza.pro.activity.LiveTvActivity;
import app.loader.LoadTask;

public final class LiveTvTask implements Runnable {
    public final int mode;
    public final LiveTvActivity activity;

    public LiveTvTask(LiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LiveTvActivity activity = this.activity;
        switch (mode) {
            case 0:
                new LoadTask(activity, 1, new LiveTvLoadCallback(activity, 0)).execute(new String[0]);
                return;
            case 1:
                // All paging flags are reset before loadPage, so LiveTvLoadCallback does not drop
                // the new page 1 as past the end.
                activity.isOver = Boolean.FALSE;
                activity.isScroll = Boolean.FALSE;
                activity.isLoading = Boolean.FALSE;
                activity.page = 1;
                activity.loadPage();
                return;
            default:
                activity.loadChannels();
                return;
        }
    }
}
