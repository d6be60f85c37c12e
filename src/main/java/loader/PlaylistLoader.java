/*
 * Loads one page of a live group of the stored M3U playlist on a worker thread and hands it to a
 * callback as MovieItem rows. The callback hears onLoadStart before the work and onLoadFinished
 * with a status and items after it, both on the main thread as AsyncTask runs them. Only
 * doInBackground fills items.
 */
package loader;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import app.model.MovieItem;
import cydaza.pro.activity.FilterPlaylistActivity;
import listeners.PlaylistLoadCallback;
import playlist.PlaylistItem;
import storage.LocalStore;

/**
 * One 15-channel page of a live group of the current M3U playlist, for the playlist filter
 * screen, in the live sort order. The channel's stream id is its URL.
 */
public final class PlaylistLoader extends AsyncTask<String, Void, String> {
    public final FilterPlaylistActivity activity;
    public final int page;
    public final String group;
    public final PlaylistLoadCallback callback;
    /**
     * Filled on the worker thread and read in onPostExecute. Rows added before an exception stay
     * in it when the status is "0".
     */
    public final ArrayList<MovieItem> items = new ArrayList<>();

    public PlaylistLoader(FilterPlaylistActivity activity, int page, String group, PlaylistLoadCallback callback) {
        this.activity = activity;
        this.page = page;
        this.group = group;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStart();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            ArrayList<PlaylistItem> all = PlaylistItem.load(activity, false);
            // Reversing before paging makes page 1 start from the group's last entry. For example,
            // a 40-channel group shows entries 40 down to 26 first.
            if (new LocalStore(activity, 11).isLiveOrderReversed()) {
                Collections.reverse(all);
            }
            for (PlaylistItem entry : PlaylistItem.page(all, group, page)) {
                MovieItem channel = new MovieItem(entry.url, entry.name, entry.logo);
                channel.categoryId = entry.group;
                items.add(channel);
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String status) {
        callback.onLoadFinished(status, items);
    }
}
