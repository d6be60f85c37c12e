/*
 * Callback for the filter screen that reloads the current category when an order is saved and
 * handles list taps by mode. Mode 1 switches the category, and any other mode returns the tapped
 * item's stream id to the calling screen.
 */
package app.activity.listeners;

import android.app.Activity;
import android.content.Intent;

import app.adapter.SelectionListener;
import app.adapter.ItemSelectListener;
import app.ui.listener.OrderSavedCallback;
import app.model.MovieItem;
import cydaza.pro.activity.FilterActivity;

public final class FilterItemCallback implements SelectionListener, ItemSelectListener, OrderSavedCallback {

    public final int mode;
    public final FilterActivity activity;

    public FilterItemCallback(FilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onOrderSaved() {
        FilterActivity filterActivity = this.activity;
        filterActivity.selectCategory(filterActivity.selectedIndex);
    }

    @Override
    public void onItemClick(int position) {
        FilterActivity filterActivity = this.activity;
        switch (this.mode) {
            case 1: {
                // Tapping the category already shown does nothing, so no reload runs.
                if (filterActivity.selectedIndex == position) break;
                filterActivity.selectCategory(position);
                break;
            }
            default: {
                Intent intent = new Intent();
                intent.putExtra("stream_id", ((MovieItem) filterActivity.items.get(position)).streamId);
                // The caller receives RESULT_OK with the stream_id extra, and the screen closes at
                // once.
                filterActivity.setResult(Activity.RESULT_OK, intent);
                filterActivity.finish();
            }
        }
    }
}
