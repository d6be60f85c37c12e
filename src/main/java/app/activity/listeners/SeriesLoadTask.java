/*
 * Runnable that performs one of three steps on a SeriesActivity, chosen by action code. 0 starts a
 * LoadTask with a SeriesCallback, 1 resets paging state and calls openSelected, and any other code
 * calls loadSeries.
 */
package app.activity.listeners;

import app.loader.LoadTask;
import cydaza.pro.activity.SeriesActivity;

public final class SeriesLoadTask implements Runnable {
    public final SeriesActivity activity;
    public final int action;

    public SeriesLoadTask(SeriesActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                new LoadTask(activity, 3, new SeriesCallback(activity, 0)).execute(new String[0]);
                break;
            }
            case 1: {
                // Clears the loading, refreshing and last-page flags and sets page back to 1
                // before openSelected runs, so it starts from fresh paging state.
                activity.isLoading = Boolean.FALSE;
                activity.isRefreshing = Boolean.FALSE;
                activity.isLastPage = Boolean.FALSE;
                activity.page = 1;
                activity.openSelected();
                break;
            }
            default: {
                activity.loadSeries();
                break;
            }
        }
    }
}
