/*
 * Updates the playlist filter screen from load results and from taps on its two lists. A page
 * result is appended to items and advances page, or sets isLoading to stop paging; the item
 * adapter is built on the first page with a kind-0 instance of this class as its tap listener. A
 * kind-1 tap opens another group, a kind-0 tap returns the tapped entry's stream_id as the
 * activity result, and a saved order reopens the current group.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import app.adapter.CategoryAdapter;
import app.adapter.ItemSelectListener;
import app.adapter.SelectionListener;
import app.model.MovieItem;
import app.ui.listener.OrderSavedCallback;
import cydaza.pro.activity.FilterPlaylistActivity;

/**
 * The playlist filter screen's listener. Kind 1 hears the page loader (PlaylistLoader) and the
 * group list's taps; any other kind hears the channel taps, which return the chosen stream, and
 * the sort order being saved, which reloads the group.
 */
public final class PlaylistLoadCallback implements SelectionListener, ItemSelectListener, OrderSavedCallback {
    public final FilterPlaylistActivity activity;
    /**
     * 1 for the group list and the loader; 0 for channel taps and the order dialog.
     */
    public final int kind;

    public PlaylistLoadCallback(FilterPlaylistActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onLoadStart() {
        // The spinner shows only while nothing is displayed yet.
        if (activity.items.isEmpty()) {
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.emptyContainer.setVisibility(View.GONE);
        }
    }

    public void onLoadFinished(String status, ArrayList items) {
        if (activity.isFinishing()) {
            return;
        }
        activity.progressBar.setVisibility(View.GONE);
        // A failed load (status "0") is handled like an empty page and stops paging as well.
        if ("1".equals(status) && !items.isEmpty()) {
            activity.items.addAll(items);
            activity.page++;
            if (activity.itemAdapter == null) {
                activity.itemAdapter = new CategoryAdapter(activity, activity.items, new PlaylistLoadCallback(activity, 0));
                activity.itemList.setAdapter(activity.itemAdapter);
            } else {
                activity.itemAdapter.notifyDataSetChanged();
            }
        } else {
            activity.isLoading = Boolean.TRUE;
        }
        activity.updateEmptyState();
        activity.isDone = Boolean.FALSE;
    }

    @Override
    public void onItemClick(int position) {
        if (kind == 1) {
            // Tapping the group that is already selected does nothing, so its list is not
            // reloaded.
            if (activity.selectedIndex != position) {
                activity.selectCategory(position);
            }
            return;
        }
        Intent intent = new Intent();
        // position indexes items directly, and each entry is cast to MovieItem.
        intent.putExtra("stream_id", ((MovieItem) activity.items.get(position)).streamId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onOrderSaved() {
        // Selecting the same index again reloads the group in the newly saved order.
        activity.selectCategory(activity.selectedIndex);
    }
}
