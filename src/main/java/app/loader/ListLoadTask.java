/*
 * Loads one list of movie or series entries off the main thread and hands it to a listener. The
 * constructor chosen sets mode to 0 for movies or 1 for series, and type then picks the source: 1
 * reads favourites and 2 recent items from the database helper, 3 takes the top 50 entries of the
 * local store by a sort comparator, and any other value takes one 15-entry page of the given
 * category. onPreExecute reports the start, doInBackground fills items and returns "1" or "0", and
 * onPostExecute passes that code and items to the same listener.
 */
package app.loader;

import app.activity.listeners.MovieLoadCallback;
import app.activity.listeners.SeriesCallback;
import sort.SortComparator;
import callbacks.ListCallback;
import callbacks.MovieLoadListener;
import model.MovieEntry;
import database.DatabaseHelper;
import storage.LocalStore;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;

public final class ListLoadTask extends AsyncTask<String, Void, String> {
    /**
     * 0 selects the movie branches and casts the listener to MovieLoadListener; any other value
     * selects the series branches and casts it to ListCallback.
     */
    public final int mode;
    public final String categoryId;

    public final LocalStore store;
    public final DatabaseHelper history;
    /**
     * One-based page number, read only when type is not 1, 2 or 3; page 1 covers entries 0 to 14.
     */
    public final int page;
    public final int type;
    /**
     * Filled by doInBackground on the worker thread and read by onPostExecute on the main thread
     * afterwards; AsyncTask runs an instance only once, so the list holds a single load's results.
     */
    public final ArrayList items = new ArrayList();

    /**
     * Kept as Object so both constructors can share it; the callbacks cast it by mode, so a
     * callback passed in must also implement the interface it is cast to there, or the cast throws
     * ClassCastException.
     */
    public final Object listener;

    public ListLoadTask(Context context, int page, String categoryId, int type, final SeriesCallback callback) {
        super();
        this.mode = 1;
        this.listener = callback;
        this.type = type;
        this.categoryId = categoryId;
        this.page = page;
        // Both constructors open the store with the same argument and a fresh database helper;
        // only mode and the listener differ.
        this.store = new LocalStore(context, 11);
        this.history = new DatabaseHelper(context);
    }

    public ListLoadTask(Context context, int page, String categoryId, int type, final MovieLoadCallback callback) {
        super();
        this.mode = 0;
        this.listener = callback;
        this.type = type;
        this.categoryId = categoryId;
        this.page = page;
        this.store = new LocalStore(context, 11);
        this.history = new DatabaseHelper(context);
    }

    @Override
    public final String doInBackground(String[] params) {
        switch (this.mode) {
            case 0:
                try {
                    int i = this.type;
                    ArrayList arrayList = this.items;
                    DatabaseHelper databaseHelper = this.history;
                    LocalStore store = this.store;
                    // Types 1 and 2 read the favourite or recent table whole, with the order flag
                    // passed to the query, so page is ignored.
                    if (i == 1) {
                        arrayList.addAll(databaseHelper.getMovieList("fav_movie", store.isMovieOrderReversed()));
                    } else if (i == 2) {
                        arrayList.addAll(databaseHelper.getMovieList("recent_movie", store.isMovieOrderReversed()));
                    } else if (i != 3) {
                        ArrayList<MovieEntry> favoriteItemArrayList = new ArrayList<>(store.getMoviesByCategory(this.categoryId));
                        // The category list is flipped before paging, so with the flag set page 1
                        // holds the last 15 entries of the stored order.
                        if (store.preferences.getBoolean("movie_order", false)) {
                            Collections.reverse(favoriteItemArrayList);
                        }
                        if (!favoriteItemArrayList.isEmpty()) {
                            // 15 entries per page
                            int i2 = (this.page - 1) * 15;
                            // Example: with 20 entries, page 2 gives i2 = 15 and min = 20, copying
                            // entries 15 to 19; page 3 gives i2 = 30, above min, so nothing is
                            // added and the result is still "1".
                            int min = Math.min(i2 + 15, favoriteItemArrayList.size());
                            while (i2 < min) {
                                arrayList.add(favoriteItemArrayList.get(i2));
                                i2++;
                            }
                        }
                    } else {
                        ArrayList<MovieEntry> favoriteItemArrayList2 = new ArrayList<>(store.getAllMovies());
                        if (!favoriteItemArrayList2.isEmpty()) {
                            // Sorts ascending by comparator 4, then reverses to descending and
                            // keeps the first 50; the order flag is applied after the cut, so it
                            // reverses those same 50 rather than choosing a different 50.
                            Collections.sort(favoriteItemArrayList2, new SortComparator(4));
                            Collections.reverse(favoriteItemArrayList2);
                            for (int i3 = 0; i3 < Math.min(50, favoriteItemArrayList2.size()); i3++) {
                                arrayList.add(favoriteItemArrayList2.get(i3));
                            }
                            if (store.preferences.getBoolean("movie_order", false)) {
                                Collections.reverse(arrayList);
                            }
                        }
                    }
                    // "1" is returned even when nothing matched, so an empty items list with "1"
                    // means no entries, while "0" means an exception was caught.
                    return "1";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "0";
                }
            default:
                try {
                    int i4 = this.type;
                    ArrayList arrayList2 = this.items;
                    DatabaseHelper databaseHelper2 = this.history;
                    LocalStore store2 = this.store;
                    if (i4 == 1) {
                        arrayList2.addAll(databaseHelper2.getSeriesList("fav_series", store2.isSeriesOrderReversed()));
                    } else if (i4 == 2) {
                        arrayList2.addAll(databaseHelper2.getSeriesList("recent_series", store2.isSeriesOrderReversed()));
                    } else if (i4 != 3) {
                        // The movie category branch reads the movie_order preference directly,
                        // whereas this branch uses isSeriesOrderReversed for the same flip before
                        // paging.
                        ArrayList seriesList = new ArrayList<>(store2.getSeriesByCategory(this.categoryId));
                        if (store2.isSeriesOrderReversed()) {
                            Collections.reverse(seriesList);
                        }
                        if (!seriesList.isEmpty()) {
                            // 15 entries per page
                            int i5 = (this.page - 1) * 15;
                            // A page past the end, such as size 20 and page 3, gives an empty
                            // subList(20, 20) and "1", as the movie branch does.
                            arrayList2.addAll(seriesList.subList(Math.min(i5, seriesList.size()), Math.min(i5 + 15, seriesList.size())));
                        }
                    } else {
                        ArrayList allSeries = new ArrayList<>(store2.getAllSeries());
                        if (!allSeries.isEmpty()) {
                            Collections.sort(allSeries, new SortComparator(5));
                            Collections.reverse(allSeries);
                            // Same top-50 cut as the movie branch, with comparator 5 and a subList
                            // copy instead of an index loop.
                            arrayList2.addAll(allSeries.subList(0, Math.min(50, allSeries.size())));
                            if (store2.isSeriesOrderReversed() && !arrayList2.isEmpty()) {
                                Collections.reverse(arrayList2);
                            }
                        }
                    }
                    return "1";
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return "0";
                }
        }
    }

    @Override
    public final void onPostExecute(String result) {
        // Runs on the main thread after doInBackground; the result code and items go to the
        // listener before the superclass call.
        switch (this.mode) {
            case 0:
                ((MovieLoadListener) this.listener).onLoadFinished(result, this.items);
                super.onPostExecute(result);
                break;
            default:
                ((ListCallback) this.listener).onLoadFinished(result, this.items);
                super.onPostExecute(result);
                break;
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the main thread before doInBackground, so the listener learns of the start
        // before any data is read.
        switch (this.mode) {
            case 0:
                ((MovieLoadListener) this.listener).onLoadStart();
                super.onPreExecute();
                break;
            default:
                ((ListCallback) this.listener).onLoadStart();
                super.onPreExecute();
                break;
        }
    }
}
