/*
 * Models an M3U playlist entry and keeps the whole current playlist in SharedPreferences as one
 * JSON array. save replaces the stored array and load parses it back. The filtered load, groups
 * and page all work on the parsed list, so screens can split movies from channels, list groups and
 * page through a group. Each load call reads and parses the full stored string again.
 */
package playlist;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * One entry of an M3U playlist: the #EXTINF title, its tvg-logo and group-title, and the stream
 * URL. The loaded playlist is kept as JSON ("json_playlist") in the catalogue preferences
 * "streambox_json"; entries whose URL is a file (movie path or video extension) are movies, the
 * others live channels.
 */
public class PlaylistItem {
    public static final String PREFS = "streambox_json";
    public static final String KEY = "json_playlist";
    /**
     * Matched with endsWith against the lowercased path, so only the final extension counts.
     */
    private static final String[] MOVIE_EXTENSIONS = {".mp4", ".mkv", ".avi", ".mov", ".m4v", ".wmv", ".flv", ".webm"};

    public String name;
    public String logo;
    public String group;
    public String url;

    public PlaylistItem(String name, String logo, String group, String url) {
        this.name = name;
        this.logo = logo;
        this.group = group;
        this.url = url;
    }

    /** A movie when the URL names a file (Xtream "/movie/" path or a video extension). */
    public boolean isMovie() {
        // Lowercasing first lets "/MOVIE/" and ".MKV" match too. Cutting the query string means
        // "/5.mkv?token=x" still ends with ".mkv", while "/live/5.ts?x=.mp4" does not count as a
        // movie.
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.contains("/movie/")) {
            return true;
        }
        for (String extension : MOVIE_EXTENSIONS) {
            if (path.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    /** Stores the playlist as the current one. */
    public static void save(Context context, List<PlaylistItem> items) {
        JSONArray array = new JSONArray();
        try {
            for (PlaylistItem item : items) {
                JSONObject o = new JSONObject();
                o.put("name", item.name);
                o.put("logo", item.logo);
                o.put("group", item.group);
                o.put("url", item.url);
                array.put(o);
            }
        } catch (Exception e) {
            // A JSON failure is rethrown unchecked before anything is written, so the earlier
            // stored playlist stays.
            throw new IllegalStateException(e);
        }
        prefs(context).edit().putString(KEY, array.toString()).apply();
    }

    /** The current playlist; empty when none is stored or it cannot be read. */
    public static ArrayList<PlaylistItem> load(Context context) {
        ArrayList<PlaylistItem> list = new ArrayList<>();
        String text = prefs(context).getString(KEY, null);
        if (text == null || text.isEmpty()) {
            return list;
        }
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                // Elements that are not objects are skipped. optString gives "" for a missing
                // field, so the fields read here are never null.
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(new PlaylistItem(o.optString("name"), o.optString("logo"), o.optString("group"), o.optString("url")));
                }
            }
        } catch (Exception e) {
            // A parse error drops the entries read so far, so a damaged store reads as an empty
            // playlist rather than a partial one.
            list.clear();
        }
        return list;
    }

    /** The entries that are movies (movies true) or live channels (false), in playlist order. */
    public static ArrayList<PlaylistItem> load(Context context, boolean movies) {
        ArrayList<PlaylistItem> list = new ArrayList<>();
        for (PlaylistItem item : load(context)) {
            if (item.isMovie() == movies) {
                list.add(item);
            }
        }
        return list;
    }

    /** The group names of entries, in order of first appearance. */
    public static ArrayList<String> groups(List<PlaylistItem> items) {
        // The set drops repeated names while keeping first-seen order; for example, groups A, B,
        // A, C give A, B, C.
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (PlaylistItem item : items) {
            names.add(item.group);
        }
        return new ArrayList<>(names);
    }

    /** One page (15 entries, page 1 first) of the entries of group. */
    public static ArrayList<PlaylistItem> page(List<PlaylistItem> items, String group, int page) {
        ArrayList<PlaylistItem> inGroup = new ArrayList<>();
        for (PlaylistItem item : items) {
            // equals is called on the entry's group, so a null group argument matches nothing
            // rather than throwing.
            if (item.group.equals(group)) {
                inGroup.add(item);
            }
        }
        // Page 2 of a 20-entry group gives start 15 and end 20, which is 5 entries. Page 0 or
        // below clamps to the first page, and a page past the end gives an empty list.
        int start = Math.max(0, (page - 1) * 15);
        int end = Math.min(start + 15, inGroup.size());
        return start >= end ? new ArrayList<>() : new ArrayList<>(inGroup.subList(start, end));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
