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

/**
 * Callback for the series screen. Mode only affects onItemClick. The other callbacks behave the
 * same for every mode.
 */
public final class SeriesNavigator implements OnItemClickListener, EpgListener, OrderSavedCallback, ItemSelectListener, PasswordVerifiedCallback {
    public final int mode;
    public final SeriesActivity activity;

    public SeriesNavigator(SeriesActivity seriesActivity, int mode) {
        this.mode = mode;
        this.activity = seriesActivity;
    }

    @Override // app.adapter.ItemSelectListener
    public void onItemClick(int i) {
        switch (this.mode) {
            case 0:
                // Mode 0 forwards the position to seriesLoader.
                this.activity.apiClient.openItem(i);
                break;
            default:
                SeriesActivity seriesActivity = this.activity;
                // Clicking the category that is already selected does nothing.
                if (seriesActivity.selectedPosition != i) {
                    seriesActivity.selectCategory(i);
                    break;
                } else {
                    return;
                }
        }
    }

    @Override // app.ui.listener.PasswordVerifiedCallback
    public void onPasswordVerified() {
        int i = SeriesActivity.DEFAULT_STATE;
        this.activity.loadSeries();
    }

    @Override // app.ui.listener.OrderSavedCallback
    public void onOrderSaved() {
        SeriesActivity seriesActivity = this.activity;
        // Calls selectCategory directly, bypassing the same-index check in onItemClick, so the
        // current category is applied again after the order changes.
        seriesActivity.selectCategory(seriesActivity.selectedPosition);
    }

    @Override // app.callback.EpgListener
    public void onEpisodeSelected(int position) {
        int i = SeriesActivity.DEFAULT_STATE;
        SeriesActivity seriesActivity = this.activity;
        seriesActivity.getClass();
        Intent intent = new Intent(seriesActivity, (Class<?>) DetailsSeriesActivity.class);
        // Id, name, rating and cover all come from the same entry of items, so position must be
        // within its range.
        intent.putExtra("series_id", ((EpisodeItem) seriesActivity.seriesList.get(position)).id);
        intent.putExtra("series_name", ((EpisodeItem) seriesActivity.seriesList.get(position)).name);
        intent.putExtra("series_rating", ((EpisodeItem) seriesActivity.seriesList.get(position)).rating);
        intent.putExtra("series_cover", ((EpisodeItem) seriesActivity.seriesList.get(position)).cover);
        seriesActivity.startActivity(intent);
    }
}
