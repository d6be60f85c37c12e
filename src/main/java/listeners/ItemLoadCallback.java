/*
 * Receives the start and end of a filter-screen page load and updates the grid. The spinner shows
 * only while nothing is displayed; a successful, non-empty page is appended and advances page, and
 * anything else sets isLoading to stop further paging. The grid adapter is created on the first
 * page and only notified afterwards.
 */
package listeners;

import android.view.View;

import java.util.ArrayList;

import app.activity.listeners.FilterItemCallback;
import app.adapter.CategoryAdapter;
import cydaza.pro.activity.FilterActivity;

/**
 * Listener of the filter screen's page loader (ItemLoader, kind 1): the spinner while the grid is
 * empty, then the page appended to the grid. An empty page ends the paging of the category.
 */
public final class ItemLoadCallback {
    public final FilterActivity activity;
    public final int kind;

    public ItemLoadCallback(FilterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Once items are shown, later pages load without hiding the grid behind the spinner.
     */
    public void onLoadStart() {
        if (activity.items.isEmpty()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.emptyContainer.setVisibility(View.GONE);
        }
    }

    public void onLoadFinished(String status, ArrayList items) {
        // A result that arrives after the screen has started closing is dropped.
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        // Status "0" from a failed read is handled like an empty page, so an error also ends
        // paging.
        if ("1".equals(status) && !items.isEmpty()) {
            activity.items.addAll(items);
            activity.page++;
            if (activity.itemAdapter == null) {
                activity.itemAdapter = new CategoryAdapter(activity, activity.items, new FilterItemCallback(activity, 0));
                activity.itemList.setAdapter(activity.itemAdapter);
            } else {
                activity.itemAdapter.notifyDataSetChanged();
            }
        } else {
            // Nothing more in this category: scrolling stops asking.
            activity.isLoading = Boolean.TRUE;
        }
        activity.updateEmptyState();
        // Reset after every result, success or not.
        activity.isDone = Boolean.FALSE;
    }
}
