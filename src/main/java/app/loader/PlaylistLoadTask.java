/*
 * Three constructors set a mode that every stage branches on: 0 download, 1 live page, 2 movie
 * page. onPreExecute and onPostExecute cast listener to the type that mode's constructor took.
 * doInBackground either downloads and parses text or pages the stored playlist. items is a raw
 * list because mode 0 fills it with PlaylistItem, mode 1 with MovieItem and mode 2 with
 * MovieEntry. message carries the failure reason. parse and titleComma are static and need no
 * task.
 */
package app.loader;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.callback.ItemsCallback;
import app.model.MovieItem;
import callbacks.MovieLoadListener;
import model.MovieEntry;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import playlist.PlaylistCallback;
import playlist.PlaylistItem;
import storage.LocalStore;

/**
 * The M3U playlist, in two roles.
 * (activity, edit, url, callback): downloads the playlist at url (or reads the chosen file;
 * edit tells whether a saved playlist is being reloaded), parses it (#EXTINF title,
 * tvg-logo, group-title, then the URL line), stores it as the current playlist and hands the
 * entries to callback.onPlaylistSaved ("1", or "0" with the reason).
 * (activity, page, group, listener): one page of the current playlist's group, live channels for
 * the playlist live TV screen (ItemsCallback), movies for the playlist movie screen, in the
 * section's sort order.
 */
public final class PlaylistLoadTask extends AsyncTask<String, Void, String> {
    /**
     * Matches key="value" pairs: group 1 is the key (letters and dashes) and group 2 is the quoted
     * value, which cannot contain a quote. Example: tvg-logo="a.png" gives tvg-logo and a.png.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("([a-zA-Z-]+)=\"([^\"]*)\"");

    public final int mode;
    public final Activity activity;
    /**
     * Its type depends on mode, and each constructor sets mode and listener together, so the casts
     * in the callbacks match.
     */
    public final Object listener;
    /**
     * Holds the playlist URL or content URI in mode 0, and the group name in modes 1 and 2.
     */
    public final String source;
    public final int page;
    public final Boolean edit;
    public final ArrayList items = new ArrayList();
    public String message = "";

    public PlaylistLoadTask(Activity activity, Boolean edit, String url, PlaylistCallback callback) {
        this.mode = 0;
        this.activity = activity;
        this.edit = edit;
        this.source = url;
        this.listener = callback;
        this.page = 0;
    }

    public PlaylistLoadTask(Activity activity, int page, String group, ItemsCallback callback) {
        this.mode = 1;
        this.activity = activity;
        this.page = page;
        this.source = group;
        this.listener = callback;
        this.edit = Boolean.FALSE;
    }

    public PlaylistLoadTask(Activity activity, int page, String group, MovieLoadListener callback) {
        this.mode = 2;
        this.activity = activity;
        this.page = page;
        this.source = group;
        this.listener = callback;
        this.edit = Boolean.FALSE;
    }

    @Override
    protected void onPreExecute() {
        if (mode == 0) {
            ((PlaylistCallback) listener).showProgress();
        } else if (mode == 1) {
            ((ItemsCallback) listener).onLoadStart();
        } else if (mode == 2) {
            ((MovieLoadListener) listener).onLoadStart();
        }
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            if (mode == 0) {
                return download();
            }
            // mode 2 loads the movie side of the stored playlist, and mode 1 the live side.
            ArrayList<PlaylistItem> all = PlaylistItem.load(activity, mode == 2);
            LocalStore store = new LocalStore(activity, 11);
            // The list is reversed before paging, so in reversed order page 0 starts from the end
            // of the stored order.
            if (mode == 2 ? store.isMovieOrderReversed() : store.isLiveOrderReversed()) {
                Collections.reverse(all);
            }
            // PlaylistItem.page picks this page of the group's entries. A cancelled task stops
            // early; AsyncTask then calls onCancelled, not onPostExecute, so the partial list is
            // not delivered.
            for (PlaylistItem item : PlaylistItem.page(all, source, page)) {
                if (isCancelled()) {
                    break;
                }
                if (mode == 1) {
                    // The stream URL is passed as MovieItem's streamId argument, and the group
                    // becomes the category.
                    MovieItem channel = new MovieItem(item.url, item.name, item.logo);
                    channel.categoryId = item.group;
                    items.add(channel);
                } else {
                    // Movies get "0" and "" for the last two MovieEntry arguments.
                    MovieEntry movie = new MovieEntry(item.name, item.url, item.logo, "0", "");
                    movie.categoryId = item.group;
                    items.add(movie);
                }
            }
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
            // String.valueOf turns a null exception message into "null", so message is never null.
            message = String.valueOf(e.getMessage());
            return "0";
        }
    }

    /** Reads the playlist (an http(s) URL, or a file chosen on the device), parses and stores it. */
    private String download() throws IOException {
        String text;
        // Only http and https go over the network; anything else is opened as a URI through the
        // ContentResolver.
        if (source.startsWith("http://") || source.startsWith("https://")) {
            Request request = new Request.Builder().url(source).build();
            // try-with-resources closes the response and its body, including on the early return.
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ResponseBody body = response.body();
                // A non-2xx answer fails with a message such as "HTTP 404" before any body is
                // read.
                if (!response.isSuccessful() || body == null) {
                    message = "HTTP " + response.code();
                    return "0";
                }
                // body.string() reads the whole playlist into memory and decodes it with the
                // response charset.
                text = body.string();
            }
        } else {
            try (InputStream in = activity.getContentResolver().openInputStream(Uri.parse(source))) {
                // openInputStream can give null; that case is reported as a failure instead of
                // being thrown.
                if (in == null) {
                    message = "Cannot read " + source;
                    return "0";
                }
                text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        }
        ArrayList<PlaylistItem> entries = parse(text);
        // A playlist without entries is read fine: the callback gets "1" and no entries, and says so.
        if (!entries.isEmpty()) {
            // An empty parse does not overwrite the stored playlist, so a wrong file or page
            // leaves the previous playlist in place.
            PlaylistItem.save(activity, entries);
        }
        items.addAll(entries);
        return "1";
    }

    /**
     * Copies the stream in 8192-byte chunks until read reports no more bytes.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Parses M3U text: each "#EXTINF:-1 tvg-logo=".." group-title="..",Title" line gives the entry
     * whose URL is the next line that is neither blank nor a comment. Entries without a group go
     * to group "Other"; a URL without #EXTINF is titled by itself. Other lines (a web page or an
     * API reply given as the playlist) and a leading byte order mark are no entries.
     */
    public static ArrayList<PlaylistItem> parse(String text) throws IOException {
        ArrayList<PlaylistItem> entries = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new StringReader(text));
        String line;
        String name = null;
        String logo = "";
        String group = "";
        while ((line = reader.readLine()) != null) {
            // Removing the byte order mark lets a first line such as "#EXTM3U" or "#EXTINF..." be
            // recognised; trim drops the surrounding spaces.
            line = line.replace("\uFEFF", "").trim();
            if (line.isEmpty()) {
                continue;
            }
            // A new #EXTINF resets logo and group, so attributes never carry over from the
            // previous entry. Its title waits for the URL line.
            if (line.startsWith("#EXTINF")) {
                int comma = titleComma(line);
                // Without a comma outside quotes the title is empty, and the URL later stands as
                // the title.
                name = comma >= 0 ? line.substring(comma + 1).trim() : "";
                logo = "";
                group = "";
                // Only the text before the title comma is searched, so a key="value" inside the
                // title is ignored. Example: #EXTINF:-1 tvg-logo="l.png"
                // group-title="News",Channel A gives the name "Channel A", the logo l.png and the
                // group News.
                Matcher matcher = ATTRIBUTE.matcher(comma >= 0 ? line.substring(0, comma) : line);
                while (matcher.find()) {
                    if (matcher.group(1).equalsIgnoreCase("tvg-logo")) {
                        logo = matcher.group(2);
                    } else if (matcher.group(1).equalsIgnoreCase("group-title")) {
                        group = matcher.group(2);
                    }
                }
            } else if (!line.startsWith("#") && line.matches("(?i)([a-z][a-z0-9+.-]*://|/).*")) {
                // The pending #EXTINF title is used; when it is null or empty, the URL itself
                // becomes the title.
                String title = name == null || name.isEmpty() ? line : name;
                entries.add(new PlaylistItem(title, logo, group.isEmpty() ? "Other" : group, line));
                // The reset after each URL means that a second URL with no #EXTINF of its own is
                // titled by itself and goes to group Other.
                name = null;
                logo = "";
                group = "";
            }
        }
        return entries;
    }

    /** The comma that ends the attributes: the first one outside quotes. */
    private static int titleComma(String line) {
        // Example: in tvg-name="A, B",Title the comma inside the quotes is passed while quoted is
        // true, and the index of the comma before Title is returned.
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') {
                quoted = !quoted;
            } else if (c == ',' && !quoted) {
                return i;
            }
        }
        // No unquoted comma was found, for example when a quote is left unclosed.
        return -1;
    }

    @Override
    protected void onPostExecute(String status) {
        // The cast uses the callback type that the mode's constructor received; mode 0 also passes
        // message, the reason for a "0".
        switch (mode) {
            case 0:
                ((PlaylistCallback) listener).onPlaylistSaved(status, message, items);
                return;
            case 1:
                ((ItemsCallback) listener).onLoadFinished(status, items);
                return;
            default:
                ((MovieLoadListener) listener).onLoadFinished(status, items);
        }
    }
}
