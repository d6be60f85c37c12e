/*
 * Fetches and parses one movie's or one series' details on a background thread and passes them to
 * the details screen that created the task. The constructor takes the host, its account settings
 * and its id, and doInBackground picks the request from the host's class and parses the JSON into
 * the task's fields. onPostExecute then calls the host's showDetails on the main thread. The
 * fields are written only by the background step and read only after it, so a task serves one run.
 */
package loader;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import api.ApiClient;
import app.model.EpisodeItem;
import app.model.MovieInfo;
import app.model.MovieStream;
import app.model.SeasonItem;
import app.model.SeriesInfo;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.DetailsSeriesActivity;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * Loads the details of one movie (get_vod_info) or one series (get_series_info) from the panel
 * off the main thread and hands them to the details screen. Returns "1" when the answer was read
 * and "0" on any failure (no answer, unreadable JSON).
 */
public final class DetailsLoadTask extends AsyncTask<String, Void, String> {
    public final Object host;
    public final AccountSettings settings;
    public final String id;
    /**
     * Set whenever the movie answer parses, even when it has no info block; stays null for a
     * series.
     */
    public MovieInfo movieInfo;
    /**
     * Null unless movie_data is present.
     */
    public MovieStream movieStream;
    public SeriesInfo seriesInfo;
    /**
     * One entry per key of episodes, added in the same order as the map.
     */
    public final ArrayList<SeasonItem> seasons = new ArrayList<>();
    /** Episodes by season number, in the panel's order. */
    public final LinkedHashMap<String, ArrayList<EpisodeItem>> episodes = new LinkedHashMap<>();

    public DetailsLoadTask(DetailsMovieActivity activity) {
        this.host = activity;
        this.settings = activity.prefsHelper;
        this.id = activity.streamId;
    }

    public DetailsLoadTask(DetailsSeriesActivity activity) {
        this.host = activity;
        this.settings = activity.prefsHelper;
        this.id = activity.seriesId;
    }

    @Override
    public final String doInBackground(String... params) {
        try {
            boolean movie = host instanceof DetailsMovieActivity;
            // The host's class, not the execute arguments, chooses the action and the id key;
            // params is never read.
            String json = NetworkUtils.fetch(settings.getServer(), ApiClient.buildRequest(movie ? "get_vod_info" : "get_series_info",
                    movie ? "vod_id" : "series_id", id, settings.getUser(), settings.getPassword()));
            // Any failure in fetching or parsing, including an answer that is not JSON, falls to
            // the catch and gives "0".
            JSONObject root = new JSONObject(json);
            if (movie) {
                readMovie(root);
            } else {
                readSeries(root);
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    private void readMovie(JSONObject root) {
        JSONObject info = root.optJSONObject("info");
        JSONObject data = root.optJSONObject("movie_data");
        MovieInfo m = new MovieInfo();
        if (info != null) {
            m.name = info.optString("name");
            m.tmdbId = info.optString("tmdb_id");
            // Fallback chain: movie_image when present, else cover_big, else empty.
            m.cover = info.optString("movie_image", info.optString("cover_big"));
            JSONArray backdrops = info.optJSONArray("backdrop_path");
            // Only the first backdrop is used, and with none the cover stands in;
            // ["a.jpg","b.jpg"] gives a.jpg.
            m.backdrop = backdrops != null && backdrops.length() > 0 ? backdrops.optString(0) : m.cover;
            m.plot = info.optString("plot", info.optString("description"));
            m.cast = info.optString("cast", info.optString("actors"));
            m.director = info.optString("director");
            m.genre = info.optString("genre");
            m.releaseDate = info.optString("releasedate");
            m.duration = info.optString("duration");
            m.rating = info.optString("rating");
            m.trailerUrl = info.optString("youtube_trailer");
        }
        movieInfo = m;
        if (data != null) {
            // Defaults keep a usable stream when keys are missing: the requested id, the info name
            // and mp4.
            movieStream = new MovieStream(data.optString("stream_id", id), data.optString("name", m.name),
                    data.optString("container_extension", "mp4"));
        }
    }

    private void readSeries(JSONObject root) {
        JSONObject info = root.optJSONObject("info");
        SeriesInfo s = new SeriesInfo();
        if (info != null) {
            s.name = info.optString("name");
            s.cover = info.optString("cover");
            s.plot = info.optString("plot");
            s.cast = info.optString("cast");
            s.director = info.optString("director");
            s.genre = info.optString("genre");
            // Accepts either spelling of the key, releaseDate first.
            s.releaseDate = info.optString("releaseDate", info.optString("releasedate"));
            s.rating = info.optString("rating");
            s.trailer = info.optString("youtube_trailer");
        }
        seriesInfo = s;
        JSONObject eps = root.optJSONObject("episodes");
        if (eps == null) {
            return;
        }
        // Each key of episodes names a season, and its array holds that season's episodes.
        for (Iterator<String> keys = eps.keys(); keys.hasNext(); ) {
            String season = keys.next();
            JSONArray list = eps.optJSONArray(season);
            ArrayList<EpisodeItem> items = new ArrayList<>();
            // A key whose value is not an array gives that season an empty episode list.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject e = list.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (e == null) continue;
                JSONObject ei = e.optJSONObject("info");
                EpisodeItem item = new EpisodeItem(e.optString("title"), e.optString("id"),
                        ei == null ? "" : ei.optString("movie_image"), ei == null ? "" : ei.optString("rating"));
                // The stream address: base/series/user/password/id.extension
                item.url = settings.getBaseUrl() + "series/" + settings.getUser() + "/" + settings.getPassword() + "/"
                        + e.optString("id") + "." + e.optString("container_extension", "mp4");
                // A missing info block leaves image, rating, date and plot empty rather than null.
                item.releaseDate = ei == null ? "" : ei.optString("releasedate");
                item.info = ei == null ? "" : ei.optString("plot");
                items.add(item);
            }
            episodes.put(season, items);
            // Season key 2 gives id 2 and title Season 2.
            seasons.add(new SeasonItem(season, "Season " + season));
        }
    }

    @Override
    public final void onPostExecute(String result) {
        // On failure the host is still called, with null info; movieStream, seasons and episodes
        // pass as they stand and may be partly filled if parsing stopped midway.
        if (host instanceof DetailsMovieActivity) {
            ((DetailsMovieActivity) host).showDetails(result.equals("1") ? movieInfo : null, movieStream);
        } else {
            ((DetailsSeriesActivity) host).showDetails(result.equals("1") ? seriesInfo : null, seasons, episodes);
        }
        super.onPostExecute(result);
    }
}
