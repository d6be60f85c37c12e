/*
 * Reads one page of live channels for the filter screen on a background thread and reports through
 * ItemLoadCallback. onPreExecute signals the start on the main thread, doInBackground fills items
 * from the favourites or recent table or from the local store, and onPostExecute hands back the
 * status and items. The reversed-order setting applies to every list except all channels.
 */
package loader;

import android.os.AsyncTask;

import java.util.ArrayList;

import app.model.MovieItem;
import cydaza.pro.activity.FilterActivity;
import database.DatabaseHelper;
import listeners.ItemLoadCallback;
import storage.LocalStore;

/**
 * One page of live channels for the filter screen. startIndex picks the list: 1 the favourites,
 * 2 the recently watched (whole tables), 3 all channels, 0 one 15-channel page of categoryId.
 * Returns "1", or "0" when reading failed.
 */
public final class ItemLoader extends AsyncTask<String, Void, String> {
    public final FilterActivity activity;
    public final int page;
    public final String categoryId;
    public final int startIndex;
    public final ItemLoadCallback callback;
    /**
     * Filled only in doInBackground and read in onPostExecute; may be empty or partly filled on
     * failure.
     */
    public final ArrayList<MovieItem> items = new ArrayList<>();

    public ItemLoader(FilterActivity activity, int page, String categoryId, int startIndex, ItemLoadCallback callback) {
        this.activity = activity;
        this.page = page;
        this.categoryId = categoryId;
        this.startIndex = startIndex;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStart();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            LocalStore store = new LocalStore(activity, 11);
            boolean reversed = store.isLiveOrderReversed();
            switch (startIndex) {
                case 1:
                    // page is ignored for lists 1 to 3, so each run returns the whole list again.
                    items.addAll(new DatabaseHelper(activity).getLiveList("fav_live", reversed));
                    break;
                case 2:
                    items.addAll(new DatabaseHelper(activity).getLiveList("recent_live", reversed));
                    break;
                case 3:
                    items.addAll(store.getAllLive());
                    break;
                default: {
                    ArrayList<MovieItem> all = store.getLiveByCategory(categoryId);
                    if (reversed) {
                        // Reversed before paging, so with the setting on page 1 holds the
                        // category's last channels.
                        java.util.Collections.reverse(all);
                    }
                    // Pages start at 1. Page 3 starts at index 30 and takes up to 15 entries; with
                    // 38 channels it gets 30 to 37, and page 4 starts at 45, past the end, so it
                    // comes back empty and ends paging.
                    int start = (page - 1) * 15;
                    for (int i = start; i < Math.min(start + 15, all.size()); i++) {
                        items.add(all.get(i));
                    }
                }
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
