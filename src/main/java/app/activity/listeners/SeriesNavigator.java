/*
 * Single callback object that a SeriesActivity hands to lists and dialogs, implementing five
 * listener interfaces over the same activity. With mode 0 a clicked position goes to apiClient;
 * with any other mode it selects a category. A verified password triggers loadSeries, and a saved
 * order reselects the current category. onEpisodeSelected opens the series details screen with id,
 * name, rating and cover taken from seriesList.
 */
package app.activity.listeners;

import android.content.Intent;

import app.adapter.ItemSelectListener;
import app.adapter.OnItemClickListener;
import app.callback.EpgListener;
import app.model.EpisodeItem;
import app.ui.listener.OrderSavedCallback;
import app.ui.listener.PasswordVerifiedCallback;
import cydaza.pro.activity.DetailsSeriesActivity;
import cydaza.pro.activity.SeriesActivity;

public final class SeriesNavigator implements OnItemClickListener, EpgListener, OrderSavedCallback, ItemSelectListener, PasswordVerifiedCallback {
    /**
     * 0 sends item clicks to apiClient; any other value treats them as category taps.
     */
    public final int mode;
    public final SeriesActivity activity;

    public SeriesNavigator(SeriesActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        switch (this.mode) {
            case 0:
                this.activity.apiClient.openItem(position);
                break;
            default:
                // Tapping the category that is already selected does nothing. For example, with
                // selectedPosition 2 a click at position 2 returns without calling selectCategory.
                if (activity.selectedPosition != position) {
                    activity.selectCategory(position);
                    break;
                } else {
                    return;
                }
        }
    }

    @Override
    public void onPasswordVerified() {
        this.activity.loadSeries();
    }

    @Override
    public void onOrderSaved() {
        // Re-runs selectCategory on the current position so the category is applied again after
        // the order is saved.
        activity.selectCategory(activity.selectedPosition);
    }

    @Override
    public void onEpisodeSelected(int position) {
        Intent intent = new Intent(activity, DetailsSeriesActivity.class);
        // All four extras are read from the same seriesList entry at the given position.
        intent.putExtra("series_id", ((EpisodeItem) activity.seriesList.get(position)).id);
        intent.putExtra("series_name", ((EpisodeItem) activity.seriesList.get(position)).name);
        intent.putExtra("series_rating", ((EpisodeItem) activity.seriesList.get(position)).rating);
        intent.putExtra("series_cover", ((EpisodeItem) activity.seriesList.get(position)).cover);
        activity.startActivity(intent);
    }
}
