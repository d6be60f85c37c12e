/*
 * Runnable with a mode fixed at construction, where each run acts on MovieActivity's paging fields
 * or starts a loader.
 */
package app.activity.listeners;

import cydaza.pro.activity.MovieActivity;
import app.loader.LoadTask;

/**
 * Mode 0 resets paging and calls playSelected, mode 1 starts LoadTask type 2, and other modes
 * reload the movies.
 */
public final class MovieTask implements Runnable {
    public final int mode;
    public final MovieActivity activity;

    public MovieTask(MovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Clearing loading, initialized and pendingRefresh before page 1 lets
                // MovieLoadCallback accept the new page and build a fresh adapter instead of
                // appending to the old one.
                activity.loading = Boolean.FALSE;
                activity.initialized = Boolean.FALSE;
                activity.pendingRefresh = Boolean.FALSE;
                activity.page = 1;
                activity.playSelected();
                return;
            case 1:
                // MovieLoadCallback in mode 0 shows loadingDialog when loading starts, and
                // onCategoriesLoaded dismisses it.
                new LoadTask(activity, 2, new MovieLoadCallback(activity, 0)).execute(new String[0]);
                return;
            default:
                activity.loadMovies();
                return;
        }
    }
}
