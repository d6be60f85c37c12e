/*
 * Wraps one writable SQLite handle, opened in the constructor, which every method uses directly.
 * Paired tables share a schema, so one set of add and list methods serves both favourites and
 * recents. Lists come back in id order, which AUTOINCREMENT makes the order of insertion. Add and
 * save methods keep one row per key by deleting matching rows before inserting, which also moves a
 * re-added entry to the end. Download icons and URLs are stored encoded and are read back through
 * ContextHelper.decode. The catalogue getters only forward to a fresh LocalStore.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.model.EpisodeItem;
import app.model.MovieItem;
import app.model.ServerItem;
import app.model.StreamEntry;
import app.model.UserItem;
import helper.ContextHelper;
import model.CategoryItem;
import model.MovieEntry;
import models.DownloadItem;
import storage.LocalStore;

/**
 * The app's SQLite database: favourite and recent lists (live, movies, series), resume
 * positions of movies and episodes, movie downloads, saved logins (accounts and playlists),
 * single stream URLs and the DNS server lists of the two sign-in kinds. The catalogue itself is
 * not here: the EPG screens and the radio ask this class for it and it reads the cached JSON
 * (storage.LocalStore).
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "streambox.db";
    /**
     * Raising this only re-runs onCreate through onUpgrade, so new tables appear but existing
     * tables keep their columns.
     */
    public static final int DATABASE_VERSION = 1;

    public final Context context;
    public final ContextHelper helper;
    public final SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        // Supplies decode for the download rows read in getDownloads.
        this.helper = new ContextHelper(context, 16);
        // Opening here runs onCreate on a new database file; each instance keeps its own handle
        // for as long as it lives.
        this.db = getWritableDatabase();
    }

    /** Creates every table that is missing; safe to run again (MyApplication does). */
    @Override
    public void onCreate(SQLiteDatabase d) {
        // Each loop creates two tables with identical columns, which is what lets the add and get
        // methods take the table name as a parameter.
        for (String table : new String[]{"fav_live", "recent_live"}) {
            d.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " stream_id TEXT, name TEXT, stream_icon TEXT, category_id TEXT, epg_channel_id TEXT)");
        }
        for (String table : new String[]{"fav_movie", "recent_movie"}) {
            d.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " stream_id TEXT, name TEXT, stream_icon TEXT, rating TEXT, added TEXT, container TEXT)");
        }
        for (String table : new String[]{"fav_series", "recent_series"}) {
            d.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " series_id TEXT, name TEXT, cover TEXT, rating TEXT, last_modified TEXT)");
        }
        // Resume rows are found by stream_id and stream_name together, never by one alone.
        for (String table : new String[]{"movie_seek", "epi_seek"}) {
            d.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " stream_id TEXT, stream_name TEXT, seek INTEGER)");
        }
        d.execSQL("CREATE TABLE IF NOT EXISTS download_movie (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " stream_id TEXT, name TEXT, stream_icon TEXT, video_url TEXT, container TEXT, temp_name TEXT)");
        d.execSQL("CREATE TABLE IF NOT EXISTS tbl_users (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, user_name TEXT, user_pass TEXT, user_url TEXT, user_type TEXT)");
        d.execSQL("CREATE TABLE IF NOT EXISTS tbl_single_stream (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " name TEXT, url TEXT)");
        for (String table : new String[]{"tbl_dns_xui", "tbl_dns_stream"}) {
            d.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " name TEXT, url TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
        // Every statement in onCreate uses IF NOT EXISTS, so running it over an existing database
        // only adds missing tables and keeps all rows.
        onCreate(d);
    }

    // ---- favourites and recent lists --------------------------------------------------------

    /** The key column of a favourite/recent table: series_id for the series tables. */
    private static String keyColumn(String table) {
        // e.g. recent_series gives series_id, while fav_live and fav_movie give stream_id.
        return table.endsWith("_series") ? "series_id" : "stream_id";
    }

    /** Whether the favourite/recent table holds the stream (or series) id. */
    public Boolean contains(String table, String id) {
        try (Cursor c = db.query(table, new String[]{"id"}, keyColumn(table) + "=?", new String[]{id}, null, null, null)) {
            // Any number of matching rows counts as present.
            return c.getCount() > 0;
        }
    }

    /** Adds a live channel; see {@link #insertCapped}. */
    public void addItem(String table, MovieItem item, int limit) {
        ContentValues v = new ContentValues();
        v.put("stream_id", item.streamId);
        v.put("name", item.name);
        v.put("stream_icon", item.imageUrl);
        v.put("category_id", item.categoryId);
        v.put("epg_channel_id", item.epgChannelId);
        // The stream id is both the stored column and the key that replaces an earlier row.
        insertCapped(table, "stream_id", item.streamId, v, limit);
    }

    /** Adds a movie; see {@link #insertCapped}. */
    public void addItem(String table, MovieEntry item, int limit) {
        ContentValues v = new ContentValues();
        v.put("stream_id", item.streamId);
        v.put("name", item.name);
        v.put("stream_icon", item.streamIcon);
        v.put("rating", item.rating);
        v.put("added", item.added);
        v.put("container", item.container);
        insertCapped(table, "stream_id", item.streamId, v, limit);
    }

    /** Adds a series; see {@link #insertCapped}. */
    public void addItem(String table, EpisodeItem item, int limit) {
        ContentValues v = new ContentValues();
        v.put("series_id", item.id);
        v.put("name", item.name);
        v.put("cover", item.cover);
        v.put("rating", item.rating);
        v.put("last_modified", item.lastModified);
        insertCapped(table, "series_id", item.id, v, limit);
    }

    /**
     * Puts the row last in the table (an earlier row with the same key is dropped first, so an
     * entry is listed once). With a limit above 0 (the recent lists) the oldest rows beyond it
     * are deleted; 0 keeps all (favourites).
     */
    private void insertCapped(String table, String keyColumn, String key, ContentValues values, int limit) {
        // Deleting first means a re-added entry gets a new, higher id, so it moves to the end
        // instead of being listed twice.
        db.delete(table, keyColumn + "=?", new String[]{key});
        db.insert(table, null, values);
        if (limit > 0) {
            // Keeps the rows with the highest ids, which are the newest. E.g. limit 3 with ids 5,
            // 6 and 7 plus a new 8: the subquery selects 8, 7 and 6, so row 5 is deleted.
            db.delete(table, "id NOT IN (SELECT id FROM " + table + " ORDER BY id DESC LIMIT ?)",
                    new String[]{String.valueOf(limit)});
        }
    }

    private Cursor list(String table, boolean reversed) {
        // Returns all columns ordered by id; AUTOINCREMENT ids only grow, so this is insertion
        // order.
        return db.query(table, null, null, null, null, null, reversed ? "id DESC" : "id ASC");
    }

    /** Live channels of fav_live / recent_live, in the order added (newest first if reversed). */
    public ArrayList<MovieItem> getLiveList(String table, boolean reversed) {
        ArrayList<MovieItem> items = new ArrayList<>();
        try (Cursor c = list(table, reversed)) {
            while (c.moveToNext()) {
                // str turns NULL columns into empty strings, so the models never receive null.
                MovieItem item = new MovieItem(str(c, "stream_id"), str(c, "name"), str(c, "stream_icon"));
                item.categoryId = str(c, "category_id");
                item.epgChannelId = str(c, "epg_channel_id");
                items.add(item);
            }
        }
        return items;
    }

    /** Movies of fav_movie / recent_movie, in the order added (newest first if reversed). */
    public ArrayList<MovieEntry> getMovieList(String table, boolean reversed) {
        ArrayList<MovieEntry> items = new ArrayList<>();
        try (Cursor c = list(table, reversed)) {
            while (c.moveToNext()) {
                MovieEntry item = new MovieEntry(str(c, "name"), str(c, "stream_id"), str(c, "stream_icon"), str(c, "rating"), str(c, "added"));
                item.container = str(c, "container");
                items.add(item);
            }
        }
        return items;
    }

    /** Series of fav_series / recent_series, in the order added (newest first if reversed). */
    public ArrayList<EpisodeItem> getSeriesList(String table, boolean reversed) {
        ArrayList<EpisodeItem> items = new ArrayList<>();
        try (Cursor c = list(table, reversed)) {
            while (c.moveToNext()) {
                EpisodeItem item = new EpisodeItem(str(c, "name"), str(c, "series_id"), str(c, "cover"), str(c, "rating"));
                item.lastModified = str(c, "last_modified");
                items.add(item);
            }
        }
        return items;
    }

    /** Empties the lists that belong to the signed-in account (favourites, recent, resume). */
    public void clearAll() {
        // Downloads, saved logins, single streams and the DNS lists are left as they are.
        for (String table : new String[]{"fav_live", "recent_live", "fav_movie", "recent_movie",
                "fav_series", "recent_series", "movie_seek", "epi_seek"}) {
            db.delete(table, null, null);
        }
    }

    // ---- resume positions (movie_seek, epi_seek) --------------------------------------------

    /** The saved playback position in ms of the stream (0 when none): what playSource starts at. */
    public int getSeekPosition(String table, String streamId, String streamName) {
        // Only the newest row matching both id and name is read.
        try (Cursor c = db.query(table, new String[]{"seek"}, "stream_id=? AND stream_name=?",
                new String[]{streamId, streamName}, null, null, "id DESC", "1")) {
            // With no saved row the result is 0, i.e. play from the start.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public void saveSeekPosition(String table, String streamId, String streamName, int positionMs) {
        // Deleting first keeps a single row per stream id and name, so a read never sees an older
        // position.
        resetSeekPosition(table, streamId, streamName);
        ContentValues v = new ContentValues();
        v.put("stream_id", streamId);
        v.put("stream_name", streamName);
        v.put("seek", positionMs);
        db.insert(table, null, v);
    }

    public void resetSeekPosition(String table, String streamId, String streamName) {
        db.delete(table, "stream_id=? AND stream_name=?", new String[]{streamId, streamName});
    }

    // ---- downloads (download_movie; ApiBackgroundTask inserts the rows) ----------------------

    public Boolean isDownloaded(String streamId, String container) {
        // A row counts only when both the stream id and the container match, so the same movie in
        // another container reads as not downloaded.
        try (Cursor c = db.query("download_movie", new String[]{"id"}, "stream_id=? AND container=?",
                new String[]{streamId, container}, null, null, null)) {
            return c.getCount() > 0;
        }
    }

    public ArrayList<DownloadItem> getDownloads() {
        ArrayList<DownloadItem> items = new ArrayList<>();
        // Newest download first.
        try (Cursor c = db.query("download_movie", null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                // The name has %27 turned back into an apostrophe. The icon and URL go through
                // decode, which returns a value unchanged when it is not in the stored encoding.
                DownloadItem item = new DownloadItem(str(c, "name").replace("%27", "'"), str(c, "stream_id"),
                        helper.decode(str(c, "stream_icon")), helper.decode(str(c, "video_url")), str(c, "container"));
                item.tempName = str(c, "temp_name");
                items.add(item);
            }
        }
        return items;
    }

    public void deleteDownload(String streamId) {
        // Removes every row with this stream id, whatever its container.
        db.delete("download_movie", "stream_id=?", new String[]{streamId});
    }

    // ---- saved logins (tbl_users) -----------------------------------------------------------

    /** Saves an account or playlist; one with the same user, URL and type is replaced. */
    public void saveAccount(UserItem user) {
        // Display name and password are not part of the match, so saving again with a new password
        // replaces the row. The replacement gets a new id and moves to the end of getUsers.
        db.delete("tbl_users", "user_name=? AND user_url=? AND user_type=?",
                new String[]{user.username, user.url, user.type});
        ContentValues v = new ContentValues();
        v.put("name", user.name);
        v.put("user_name", user.username);
        v.put("user_pass", user.password);
        v.put("user_url", user.url);
        v.put("user_type", user.type);
        db.insert("tbl_users", null, v);
    }

    public ArrayList<UserItem> getUsers() {
        ArrayList<UserItem> items = new ArrayList<>();
        try (Cursor c = db.query("tbl_users", null, null, null, null, null, "id ASC")) {
            while (c.moveToNext()) {
                // The row id comes back as text; deleteUser takes the same text.
                items.add(new UserItem(str(c, "id"), str(c, "name"), str(c, "user_name"),
                        str(c, "user_pass"), str(c, "user_url"), str(c, "user_type")));
            }
        }
        return items;
    }

    public void deleteUser(String id) {
        db.delete("tbl_users", "id=?", new String[]{id});
    }

    // ---- single streams (tbl_single_stream) -------------------------------------------------

    public void addSingleStream(StreamEntry entry) {
        // No duplicate check: the same name and URL can be saved more than once.
        ContentValues v = new ContentValues();
        v.put("name", entry.title);
        v.put("url", entry.url);
        db.insert("tbl_single_stream", null, v);
    }

    public ArrayList<StreamEntry> getSingleStreams() {
        ArrayList<StreamEntry> items = new ArrayList<>();
        try (Cursor c = db.query("tbl_single_stream", null, null, null, null, null, "id ASC")) {
            while (c.moveToNext()) {
                // As with users, the row id is handed out as text for deleteSingleStream.
                items.add(new StreamEntry(str(c, "id"), str(c, "name"), str(c, "url")));
            }
        }
        return items;
    }

    public void deleteSingleStream(String id) {
        db.delete("tbl_single_stream", "id=?", new String[]{id});
    }

    // ---- DNS server lists (tbl_dns_xui, tbl_dns_stream) -------------------------------------

    public ArrayList<ServerItem> loadDnsServers(String table) {
        ArrayList<ServerItem> items = new ArrayList<>();
        try (Cursor c = db.query(table, null, null, null, null, null, "id ASC")) {
            while (c.moveToNext()) {
                items.add(new ServerItem(str(c, "name"), str(c, "url")));
            }
        }
        return items;
    }

    /** Replaces the table's list with the given servers. */
    public void saveDnsServers(String table, List<ServerItem> servers) {
        // If anything throws before setTransactionSuccessful, endTransaction rolls back, so the
        // old list stays instead of an empty table.
        db.beginTransaction();
        try {
            // An empty server list leaves the table empty.
            db.delete(table, null, null);
            for (ServerItem server : servers) {
                ContentValues v = new ContentValues();
                v.put("name", server.name);
                v.put("url", server.url);
                db.insert(table, null, v);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // ---- catalogue views for the EPG screens and the radio ---------------------------------

    /** The live categories (EPG category list). */
    public ArrayList<CategoryItem> getCategories() {
        // A new LocalStore is made on every call; nothing is kept here between calls.
        return new LocalStore(context, 11).getLiveCategories();
    }

    /** The live channels of one category (EPG screens). */
    public ArrayList<MovieItem> getChannels(String categoryId) {
        return new LocalStore(context, 11).getLiveByCategory(categoryId);
    }

    /** The radio channels. */
    public ArrayList<MovieItem> getRadios() {
        return new LocalStore(context, 11).getRadios();
    }

    private static String str(Cursor c, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column;
        // SQL NULL becomes empty text.
        String value = c.getString(c.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }
}
