/*
 * Turns a click on a search result into the next screen. A movie opens its details screen, or for
 * a playlist login plays its stream directly; a series opens its details screen; a live channel
 * opens the live player over the whole result list. position indexes items, the same list the
 * adapter shows.
 */
package app.activity.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;

import app.adapter.ActionListener;
import app.adapter.OnItemClickListener;
import app.adapter.SelectionListener;
import helper.ContextHelper;
import config.AppConfig;
import app.model.EpisodeItem;
import model.MovieEntry;

import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.DetailsSeriesActivity;
import cydaza.pro.activity.SearchActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;
import cydaza.pro.activity.player.PlayerSingleURLActivity;

/**
 * One class serves movie, series and live adapters through three listener interfaces. The mode
 * must match the item type in items: mode 0 casts to MovieEntry and mode 1 casts to EpisodeItem.
 */
public final class SearchResultListener implements ActionListener, OnItemClickListener, SelectionListener {

    // 0: movie, 1: series, 2: live channel
    public final int mode;
    public final SearchActivity activity;
    /**
     * items is the adapter's own list, so position matches it only while both refer to that one
     * list.
     */
    public final ArrayList items;

    public SearchResultListener(SearchActivity activity , ArrayList items, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.items = items;
    }

    // Opens the selected movie, series or live channel
    @SuppressWarnings("unchecked")
    @Override
    public final void onItemClick(int position) {
        switch (mode){
            case 0:
                new ContextHelper(activity, 16);
                // login_type is read from private preferences and defaults to "none" when unset;
                // only the exact value "playlist" takes the direct-play path.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                String value = sharedPreferences.getString("login_type", "none");
                if (value.equals("playlist")){
                    Intent intent = new Intent(activity, PlayerSingleURLActivity.class);
                    intent.putExtra("channel_title", ((MovieEntry) items.get(position)).name);
                    // For a playlist login, the entry's streamId is passed under the channel_url
                    // key.
                    intent.putExtra("channel_url", ((MovieEntry) items.get(position)).streamId);
                    activity.startActivity(intent);
                }else {
                    // Other logins open the details screen with id, name, icon and rating under
                    // the stream_* keys.
                    Intent intent = new Intent(activity, DetailsMovieActivity.class);
                    intent.putExtra("stream_id", ((MovieEntry) items.get(position)).streamId);
                    intent.putExtra("stream_name", ((MovieEntry) items.get(position)).name);
                    intent.putExtra("stream_icon", ((MovieEntry) items.get(position)).streamIcon);
                    intent.putExtra("stream_rating", ((MovieEntry) items.get(position)).rating);
                    activity.startActivity(intent);
                }
                break;
            case 1:
                // Any series is opened with its id, name, rating and cover under the series_*
                // keys.
                Intent intent = new Intent(activity, DetailsSeriesActivity.class);
                intent.putExtra("series_id", ((EpisodeItem) items.get(position)).id);
                intent.putExtra("series_name", ((EpisodeItem) items.get(position)).name);
                intent.putExtra("series_rating", ((EpisodeItem) items.get(position)).rating);
                intent.putExtra("series_cover", ((EpisodeItem) items.get(position)).cover);
                activity.startActivity(intent);
                break;
            default:
                // The intent carries no extras. The start position and the whole result list go
                // through AppConfig, which is set before the activity starts.
                Intent liveIntent = new Intent(activity, PlayerLiveActivity.class);
                // AppConfig.items gets a copy of the element references at click time, so later
                // changes to items leave AppConfig.items unchanged.
                AppConfig.position = position;
                if (!AppConfig.items.isEmpty()) {
                    AppConfig.items.clear();
                }
                AppConfig.items.addAll(items);
                activity.startActivity(liveIntent);
                break;
        }
    }
}
