/*
 * Receives the results of both loads on the live TV playlist screen. The categories load (mode 0)
 * shows a progress dialog at start. On success it fills the category list, selects the first
 * category and starts playback loading. The channel-page load shows a loading bar only before the
 * first page. Each successful page is appended, the page counter goes up, and the grid adapter is
 * either built once or told about the insert. The paging flags isLoading, isRefreshing and
 * isPending on the activity carry the state between pages, and PlaylistLiveTvTask resets them.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.adapter.TextListAdapter;
import app.callback.ItemsCallback;
import callback.CategoryLoadListener;
import model.CategoryItem;
import cydaza.pro.R;
import cydaza.pro.activity.PlaylistLiveTvActivity;

public final class PlaylistLiveTvLoader implements CategoryLoadListener, ItemsCallback {

    public final int mode;

    public final PlaylistLiveTvActivity activity;

    public PlaylistLiveTvLoader(PlaylistLiveTvActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void showProgress() {
        this.activity.progressDialog.show();
    }

    /**
     * Only an empty list shows the full loading bar and hides the empty view, so later pages load
     * without covering channels already shown.
     */
    private void showLoadingIfEmpty() {
        if (this.activity.loadedItems.isEmpty()) {
            activity.loadingBar.setVisibility(View.VISIBLE);
            activity.emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onLoadStart() {
        switch (this.mode) {
            case 0:
                this.showProgress();
                return;
            default:
                this.showLoadingIfEmpty();
        }
    }

    @Override
    public void onLoadFinished(String status, ArrayList items) {
        // Results that arrive after the activity has started finishing are dropped before any view
        // is touched.
        if (activity.isFinishing()) {
            return;
        }
        // isLoading is a Boolean: a true value (end of list) or null drops the result. These early
        // returns also leave isPending unchanged.
        if (!Boolean.FALSE.equals(activity.isLoading)) {
            return;
        }
        activity.loadingBar.setVisibility(View.GONE);
        // Only the status "1" counts as success. Status must be non-null, or equals throws. Any
        // other status updates the empty state and keeps the items already loaded.
        if (status.equals("1")) {
            if (items.isEmpty()) {
                // An empty page marks the end of the list. Because isLoading is now true, every
                // later result is ignored until resetAndLoad sets it back to FALSE.
                activity.isLoading = true;
                activity.updateEmptyState();
            } else {
                activity.loadedItems.addAll(items);
                // page counts pages already received, so after the first page it is 2 and the next
                // request asks for page 2.
                activity.page++;
                // Without a refresh, a new adapter is built over the whole list. During a refresh,
                // the existing channelAdapter gets the last index, e.g. 40 items gives 39. channelAdapter
                // must already exist then, because this is the only place it is assigned.
                if (Boolean.FALSE.equals(activity.isRefreshing)) {
                    activity.channelAdapter = new CategoryAdapter(
                            activity,
                            activity.loadedItems,
                            new PlaylistLiveTvCallback(activity, 0)
                    );
                    activity.channelGrid.setAdapter(
                            activity.channelAdapter
                    );
                    activity.isRefreshing = true;
                    activity.updateEmptyState();
                } else {
                    activity.channelAdapter.notifyItemInserted(
                            activity.loadedItems.size() - 1
                    );
                }
            }
        } else {
            activity.updateEmptyState();
        }
        // Cleared on every result that gets past the two checks above, successful or not.
        activity.isPending = false;
    }

    @Override
    public void onCategoriesLoaded(ArrayList categories, boolean success) {
        // The dialog is dismissed before the success check, so it closes on failure too.
        activity.progressDialog.dismiss();
        if (success && !categories.isEmpty()) {
            if (!activity.items.isEmpty()) {
                activity.items.clear();
            }
            activity.items.addAll(categories);
            // A non-empty list is guaranteed here, so index 0 exists. categoryId is set again
            // below from items, which holds the same first category.
            activity.categoryId = ((CategoryItem) categories.get(0)).id;
            activity.categoryAdapter = new TextListAdapter(
                    activity,
                    activity.items,
                    new PlaylistLiveTvCallback(this.activity, 2)
            );
            activity.categoryList.setAdapter(activity.categoryAdapter);
            // The first row is highlighted and currentIndex is set to 0 before checkAndPlay runs,
            // so that work starts from the first category.
            activity.categoryAdapter.setSelectedPosition(0);
            activity.categoryId = ((CategoryItem) activity.items.get(0)).id;
            activity.currentIndex = 0;
            activity.checkAndPlay();
            EditText searchView = activity.findViewById(R.id.edtSearch);
            // The search field is wired only after a successful category load. The text watcher is
            // the activity's shared searchWatcher.
            searchView.setOnEditorActionListener(
                    new SearchEditorActionListener(activity, 4));
            searchView.addTextChangedListener(activity.searchWatcher);
        } else {
            activity.updateEmptyState();
        }
    }
}
