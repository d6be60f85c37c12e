package app.activity.listeners;

import app.loader.LoadTask;
import cydaza.pro.activity.SeriesActivity;

/**
 * Runnable for the series screen. Action 0 starts LoadTask 3, 1 resets paging and opens the
 * selected entry, and any other value calls loadSeries.
 */
public final class SeriesLoadTask implements Runnable {
    public final SeriesActivity activity;
    public final int action;

    public SeriesLoadTask(SeriesActivity seriesActivity, int action) {
        this.action = action;
        this.activity = seriesActivity;
    }

    @Override
    public final void run() {
        SeriesActivity seriesActivity = this.activity;
        switch (this.action) {
            case 0: {
                new LoadTask(seriesActivity, 3, new SeriesCallback(seriesActivity, 0)).execute(new String[0]);
                break;
            }
            case 1: {
                // The loading, scroll and end flags are cleared and page is reset to 1 before
                // openSelected, so the selection starts from the first page.
                Boolean bool = Boolean.FALSE;
                seriesActivity.isLoading = bool;
                seriesActivity.isRefreshing = bool;
                seriesActivity.isLastPage = bool;
                seriesActivity.page = 1;
                seriesActivity.openSelected();
                break;
            }
            default: {
                seriesActivity.loadSeries();
                break;
            }
        }
    }
}
