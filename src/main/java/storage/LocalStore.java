package storage;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

import app.model.EpisodeItem;
import app.model.MovieItem;
import model.CategoryItem;
import model.MovieEntry;

/**
 * The catalogue cached on the device. StreamLoadTask writes the panel's raw answers into the
 * "streambox_json" preferences (json_live_cat / json_live, json_movie_cat / json_movie,
 * json_series_cat / json_series and the *_size_all counts); the sort-order dialog writes the
 * live_order / movie_order / series_order flags there. This class reads them back as the app's
 * models. A missing or unreadable cache gives empty lists.
 */
public class LocalStore {
    public static final String PREFS = "streambox_json";

    public final SharedPreferences preferences;
    public final SharedPreferences.Editor editor;

    /** kind is the caller's tag (11 everywhere); there is one cache. */
    public LocalStore(Context context, int kind) {
        this.preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.editor = this.preferences.edit();
    }

    public boolean isLiveOrderReversed() {
        return preferences.getBoolean("live_order", false);
    }

    public boolean isMovieOrderReversed() {
        return preferences.getBoolean("movie_order", false);
    }

    public boolean isSeriesOrderReversed() {
        return preferences.getBoolean("series_order", false);
    }

    // ---- categories -------------------------------------------------------------------------

    public ArrayList<CategoryItem> getLiveCategories() {
        return categories("json_live_cat");
    }

    public ArrayList<CategoryItem> getMovieCategories() {
        return categories("json_movie_cat");
    }

    public ArrayList<CategoryItem> getSeriesCategories() {
        return categories("json_series_cat");
    }

    private ArrayList<CategoryItem> categories(String key) {
        ArrayList<CategoryItem> list = new ArrayList<>();
        JSONArray array = array(key);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(new CategoryItem(o.optString("category_id"), o.optString("category_name")));
        }
        return list;
    }

    // ---- live -------------------------------------------------------------------------------

    public ArrayList<MovieItem> getAllLive() {
        return live(null, null, false);
    }

    public ArrayList<MovieItem> getLiveByCategory(String categoryId) {
        return live(categoryId, null, false);
    }

    /** Live streams whose stream_type is "radio_streams". */
    public ArrayList<MovieItem> getRadios() {
        return live(null, null, true);
    }

    public ArrayList<MovieItem> searchLive(String query) {
        return live(null, query, false);
    }

    private ArrayList<MovieItem> live(String categoryId, String query, boolean radioOnly) {
        ArrayList<MovieItem> list = new ArrayList<>();
        JSONArray array = array("json_live");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || !matches(o, categoryId, query)) continue;
            if (radioOnly && !"radio_streams".equals(o.optString("stream_type"))) continue;
            MovieItem item = new MovieItem(o.optString("stream_id"), o.optString("name"), o.optString("stream_icon"));
            item.categoryId = o.optString("category_id");
            item.epgChannelId = o.optString("epg_channel_id");
            list.add(item);
        }
        return list;
    }

    // ---- movies -----------------------------------------------------------------------------

    public ArrayList<MovieEntry> getAllMovies() {
        return movies(null, null);
    }

    public ArrayList<MovieEntry> getMoviesByCategory(String categoryId) {
        return movies(categoryId, null);
    }

    public ArrayList<MovieEntry> searchMovies(String query) {
        return movies(null, query);
    }

    private ArrayList<MovieEntry> movies(String categoryId, String query) {
        ArrayList<MovieEntry> list = new ArrayList<>();
        JSONArray array = array("json_movie");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || !matches(o, categoryId, query)) continue;
            MovieEntry item = new MovieEntry(o.optString("name"), o.optString("stream_id"),
                    o.optString("stream_icon"), o.optString("rating"), o.optString("added"));
            item.categoryId = o.optString("category_id");
            item.container = o.optString("container_extension");
            list.add(item);
        }
        return list;
    }

    // ---- series -----------------------------------------------------------------------------

    public ArrayList<EpisodeItem> getAllSeries() {
        return series(null, null);
    }

    public ArrayList<EpisodeItem> getSeriesByCategory(String categoryId) {
        return series(categoryId, null);
    }

    /** The series whose name contains the text, ignoring case (the search screen). */
    public ArrayList<EpisodeItem> searchSeries(String query) {
        return series(null, query == null ? "" : query);
    }

    private ArrayList<EpisodeItem> series(String categoryId, String query) {
        ArrayList<EpisodeItem> list = new ArrayList<>();
        JSONArray array = array("json_series");
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || !matches(o, categoryId, query)) continue;
            EpisodeItem item = new EpisodeItem(o.optString("name"), o.optString("series_id"),
                    o.optString("cover"), o.optString("rating"));
            item.releaseDate = o.optString("releaseDate");
            item.info = o.optString("plot");
            item.categoryId = o.optString("category_id");
            item.lastModified = o.optString("last_modified");
            list.add(item);
        }
        return list;
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static boolean matches(JSONObject o, String categoryId, String query) {
        if (categoryId != null && !categoryId.equals(o.optString("category_id"))) return false;
        if (query != null) {
            String name = o.optString("name").toLowerCase(Locale.ROOT);
            return name.contains(query.trim().toLowerCase(Locale.ROOT));
        }
        return true;
    }

    private JSONArray array(String key) {
        String text = preferences.getString(key, null);
        if (text == null || text.isEmpty()) return new JSONArray();
        try {
            return new JSONArray(text);
        } catch (Exception e) {
            return new JSONArray();
        }
    }
}
