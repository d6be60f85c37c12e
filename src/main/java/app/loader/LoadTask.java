/*
 * Runs one category query on the AsyncTask worker thread and delivers it on the main thread
 * through the CategoryLoadListener. Types 1 to 3 read the LocalStore catalogue, and every other
 * type builds categories from the stored playlist's groups. The list is filled in doInBackground
 * and handed over in onPostExecute, so each task instance serves a single execution.
 */
package app.loader;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;

import callback.CategoryLoadListener;
import model.CategoryItem;
import playlist.PlaylistItem;
import storage.LocalStore;

/**
 * Loads the category list of a browser screen off the main thread. The type names the source:
 * 1 live TV, 2 movies, 3 series (the catalogue cached by the last refresh), 4 the playlist's live
 * groups, 5 its movie groups. The listener hears onLoadStart, then onCategoriesLoaded with the
 * list and whether it could be read.
 */
public final class LoadTask extends AsyncTask<String, Void, Boolean> {
    public final Activity activity;
    public final int type;
    public final CategoryLoadListener callback;
    /**
     * Filled on the worker thread and passed to the listener as is; after a failure it still holds
     * whatever was added before the exception.
     */
    public final ArrayList<CategoryItem> categories = new ArrayList<>();

    public LoadTask(Activity activity, int type, CategoryLoadListener callback) {
        this.activity = activity;
        this.type = type;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onLoadStart();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        try {
            switch (type) {
                case 1:
                    categories.addAll(new LocalStore(activity, 11).getLiveCategories());
                    break;
                case 2:
                    categories.addAll(new LocalStore(activity, 11).getMovieCategories());
                    break;
                case 3:
                    categories.addAll(new LocalStore(activity, 11).getSeriesCategories());
                    break;
                default:
                    // type 5 loads the movie side of the playlist, and 4 or any other unknown type
                    // the live side. Each group becomes a category whose id and name are both the
                    // group text.
                    for (String group : PlaylistItem.groups(PlaylistItem.load(activity, type == 5))) {
                        categories.add(new CategoryItem(group, group));
                    }
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // The listener is not called for a finishing screen, so it never touches the views of a
        // closed activity.
        if (activity.isFinishing()) {
            return;
        }
        callback.onCategoriesLoaded(categories, success);
    }
}
