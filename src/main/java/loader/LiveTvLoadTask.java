/*
 * The constructor opens the local store and the history database from the context. onPreExecute
 * signals the listener, doInBackground builds the full list for the type and cuts out the
 * requested page, and onPostExecute passes the status and items back. The page's size depends on
 * the type.
 */
package loader;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

import app.model.MovieItem;
import database.DatabaseHelper;
import storage.LocalStore;

/**
 * Loads one page of live channels of LiveTvActivity off the main thread. Type 1 reads the
 * favourites (fav_live) and type 2 the recent list (recent_live) whole; type 3 takes the newest
 * 50 channels; any other type takes one 20-entry page of categoryId. A page past the end is empty,
 * which tells the screen that the list is over. Returns "1" when loading finished and "0" when
 * any exception was caught.
 */
public final class LiveTvLoadTask extends AsyncTask<String, Void, String> {
    /**
     * Entries per page of a category; the whole lists do not use it.
     */
    public static final int PAGE_SIZE = 20;
    public final LocalStore store;
    public final DatabaseHelper history;
    public final int page;
    public final String categoryId;
    public final int type;
    public final LiveTvLoadListener listener;
    /**
     * The page handed to the listener; filled only in the background step.
     */
    public final ArrayList items = new ArrayList();

    public LiveTvLoadTask(Context context, int page, String categoryId, int type, LiveTvLoadListener listener) {
        this.store = new LocalStore(context, 11);
        this.history = new DatabaseHelper(context);
        this.page = page;
        this.categoryId = categoryId;
        this.type = type;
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
            // The order setting applies to every type; for type 3 it is applied after the newest
            // 50 have been cut.
            boolean reversed = store.isLiveOrderReversed();
            ArrayList<MovieItem> all;
            if (type == 1) {
                all = history.getLiveList("fav_live", reversed);
            } else if (type == 2) {
                all = history.getLiveList("recent_live", reversed);
            } else if (type == 3) {
                all = store.getAllLive();
                // The panel lists channels oldest first, so the newest are at the end.
                Collections.reverse(all);
                // Copied out of the sublist view into a plain list of at most 50; with 120
                // channels the last 50 remain, newest first, and with the setting on they turn
                // back to oldest first.
                all = new ArrayList<>(all.subList(0, Math.min(50, all.size())));
                if (reversed) {
                    Collections.reverse(all);
                }
            } else {
                all = store.getLiveByCategory(categoryId);
                if (reversed) {
                    Collections.reverse(all);
                }
            }
            // The whole lists (types 1 to 3) come as one page; page 2 of them is empty.
            int size = (type >= 1 && type <= 3) ? Math.max(all.size(), 1) : PAGE_SIZE;
            // Pages start at 1; page 0 gives a negative start, whose first get throws and leads to
            // "0".
            int from = (page - 1) * size;
            for (int i = from; i < Math.min(from + size, all.size()); i++) {
                items.add(all.get(i));
            }
            return "1";
        } catch (Exception e) {
            // The status becomes "0", and items keeps whatever had been added.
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
