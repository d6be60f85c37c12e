/*
 * Builds the playlist filter screen's group list from the stored playlist and opens the first
 * group. The screen's categories list is refilled, a new list adapter is made whose taps go to a
 * kind-1 PlaylistLoadCallback, and it is set on the category list before a group is selected.
 */
package listeners;

import java.util.ArrayList;

import app.adapter.TextListAdapter;
import cydaza.pro.activity.FilterPlaylistActivity;
import model.CategoryItem;
import playlist.PlaylistItem;

/**
 * First load of the playlist filter screen (kind 0): the live groups of the current playlist
 * become the category list, and the first one opens.
 */
public final class InitialLoadRunnable implements Runnable {
    public final FilterPlaylistActivity activity;
    public final int kind;

    public InitialLoadRunnable(FilterPlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The runnable may run after the screen has closed; then no work is done.
        if (activity.isFinishing()) {
            return;
        }
        ArrayList<CategoryItem> groups = new ArrayList<>();
        for (String group : PlaylistItem.groups(PlaylistItem.load(activity, false))) {
            groups.add(new CategoryItem(group, group));
        }
        // The same list object is kept and only its contents change.
        activity.categories.clear();
        activity.categories.addAll(groups);
        activity.filterAdapter = new TextListAdapter(activity, activity.categories, new PlaylistLoadCallback(activity, 1));
        activity.categoryList.setAdapter(activity.filterAdapter);
        // With no groups there is nothing to select, so the empty state is shown instead.
        if (groups.isEmpty()) {
            activity.updateEmptyState();
        } else {
            activity.selectCategory(0);
        }
    }
}
