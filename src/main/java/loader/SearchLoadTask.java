/*
 * Runs a name search on a worker thread and hands up to 20 matches to a SearchLoadListener. The
 * listener hears onLoadStart before the search, then onLoadFinished with "1" or "0" and items
 * after it. Kinds 0 and 1 ask LocalStore; kinds 2 and 3 filter the stored playlist here.
 */
package loader;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import app.callbacks.SearchLoadListener;
import app.model.MovieItem;
import model.MovieEntry;
import playlist.PlaylistItem;
import storage.LocalStore;

/**
 * Searches the cached catalogue by name off the main thread: kind 0 the movies, 1 the live
 * channels; kind 2 the current M3U playlist's movies and 3 its live channels, as its own lists
 * hold them (PlaylistLoadTask). Returns "1" when the search ran and "0" when any exception was caught.
 */
public final class SearchLoadTask extends AsyncTask<String, Void, String> {
    public final int kind;
    public final Context context;
    public final String query;
    public final LocalStore store;
    public final SearchLoadListener listener;
    public final ArrayList items = new ArrayList();

    public SearchLoadTask(Context context, int kind, String query, SearchLoadListener listener) {
        this.kind = kind;
        this.context = context;
        this.query = query;
        this.store = new LocalStore(context, 11);
        this.listener = listener;
    }

    @Override
    public final void onPreExecute() {
        listener.onLoadStart();
        super.onPreExecute();
    }

    @Override
    public final String doInBackground(String... params) {
        try {
            // For kind 2 and above the store is not asked: the list starts empty and the loop
            // below fills it.
            ArrayList found = new ArrayList(kind == 0 ? store.searchMovies(query) : kind == 1 ? store.searchLive(query) : new ArrayList());
            // Any kind from 2 up reads the playlist, but only kind 2 asks for movies, so for
            // example kind 4 searches the live channels like kind 3.
            for (PlaylistItem item : kind < 2 ? new ArrayList<PlaylistItem>() : PlaylistItem.load(context, kind == 2)) {
                // Both sides are lowered with Locale.ROOT, so the match ignores case the same way
                // under every device locale. An empty query matches every entry.
                if (item.name.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT))) {
                    found.add(kind == 2 ? new MovieEntry(item.name, item.url, item.logo, "0", "") : new MovieItem(item.url, item.name, item.logo));
                }
            }
            // As the series search (ApiBackgroundTask mode 1): at most 20, the last ones first.
            Collections.reverse(found);
            // For example, with 25 matches the reverse puts the original 25th first, and the 20
            // kept are the 25th down to the 6th.
            items.addAll(found.subList(0, Math.min(20, found.size())));
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    public final void onPostExecute(String result) {
        listener.onLoadFinished(result, items);
        super.onPostExecute(result);
    }
}
