/*
 * Runs one of four deferred steps on the live TV playlist screen, chosen by mode. Mode 0 resets
 * the paging state and starts again from page 1. Mode 1 starts the category load, whose results go
 * to PlaylistLiveTvLoader in mode 0. Mode 2 starts a fetch, and any other mode re-selects the
 * current category. Callbacks post it through a Handler with no delay.
 */
package app.activity.listeners;

import app.loader.LoadTask;
import cydaza.pro.activity.PlaylistLiveTvActivity;

public final class PlaylistLiveTvTask implements Runnable {

    public final int mode;
    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvTask(PlaylistLiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void resetAndLoad() {
        // onLoadFinished proceeds only while isLoading is FALSE, so resetting it re-enables paging.
        // Loading restarts from page 1.
        activity.isLoading = Boolean.FALSE;
        // With isRefreshing FALSE, the next successful page builds a fresh channel adapter instead
        // of notifying the old one.
        activity.isRefreshing = Boolean.FALSE;
        activity.isPending = Boolean.FALSE;
        activity.page = 1;
        activity.checkAndPlay();
    }

    private void loadCategories() {
        // LoadTask is run with no string arguments. Loader mode 0 makes onLoadStart show the
        // progress dialog and routes the result to onCategoriesLoaded.
        new LoadTask(activity, 4,
                new PlaylistLiveTvLoader(this.activity, 0)).execute(new String[0]);
    }

    private void fetch() {
        activity.startFetch();
    }

    private void reselect() {
        // Re-selecting currentIndex repeats the selection of the category already chosen, e.g.
        // after the order setting is saved.
        activity.selectItem(activity.currentIndex);
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.resetAndLoad();
                return;
            case 1:
                this.loadCategories();
                return;
            case 2:
                this.fetch();
                return;
            default:
                this.reselect();
        }
    }
}
