/*
 * Starts a group afresh on the playlist filter screen: it empties the shown items, clears the
 * three paging flags, sets page to 1 and asks the screen to load items.
 */
package listeners;

import cydaza.pro.activity.FilterPlaylistActivity;

/**
 * Opens the group at index on the playlist filter screen (kind 0): paging starts again at
 * page 1.
 */
public final class OpenGroupRunnable implements Runnable {
    public final FilterPlaylistActivity activity;
    public final int index;
    public final int kind;

    public OpenGroupRunnable(FilterPlaylistActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.items.isEmpty()) {
            activity.items.clear();
        }
        activity.isLoading = Boolean.FALSE;
        activity.isPaused = Boolean.FALSE;
        activity.isDone = Boolean.FALSE;
        // Set before loadItems so the load asks for page 1.
        activity.page = 1;
        activity.loadItems();
    }
}
