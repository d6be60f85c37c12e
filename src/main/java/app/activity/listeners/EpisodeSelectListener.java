/*
 * Connects a series details screen to the episode player and to the screen's apiClient.
 * onEpisodeSelected copies the screen's episode list and the chosen index into static AppConfig
 * fields, then starts the episode player with the series id, name, cover and rating as extras.
 * onItemClick forwards a position unchanged to the apiClient.
 */
package app.activity.listeners;

import android.content.Intent;

import java.util.ArrayList;

import app.adapter.SelectionListener;
import app.callback.EpgListener;
import config.AppConfig;
import cydaza.pro.activity.DetailsSeriesActivity;
import cydaza.pro.activity.player.PlayerEpisodesActivity;

public final class EpisodeSelectListener implements EpgListener, SelectionListener {
    public final DetailsSeriesActivity activity;

    public EpisodeSelectListener(DetailsSeriesActivity detailsSeriesActivity) {
        this.activity = detailsSeriesActivity;
    }

    @Override
    public final void onEpisodeSelected(int position) {
        DetailsSeriesActivity detailsSeriesActivity = this.activity;
        Intent intent = new Intent(detailsSeriesActivity, PlayerEpisodesActivity.class);
        AppConfig.currentIndex = position;
        ArrayList arrayList = AppConfig.episodes;
        if (!arrayList.isEmpty()) {
            // Clearing first keeps an earlier series' episodes out of the list. For example, 10
            // old episodes plus 4 new ones would otherwise leave 14, with index 2 still pointing
            // into the old series.
            arrayList.clear();
        }
        arrayList.addAll(detailsSeriesActivity.episodeList);
        intent.putExtra("series_id", detailsSeriesActivity.seriesId);
        intent.putExtra("series_name", detailsSeriesActivity.seriesName);
        intent.putExtra("series_cover", detailsSeriesActivity.seriesCover);
        intent.putExtra("series_rating", detailsSeriesActivity.seriesRating);
        detailsSeriesActivity.startActivity(intent);
    }

    /** The season and episode lists hold this listener; their rows are opened by ActionClickListener. */
    @Override
    public final void onItemClick(int position) {
        // No bounds check happens here; the position is passed straight to openItem.
        activity.apiClient.openItem(position);
    }
}
