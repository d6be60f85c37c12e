// Stand-in for the device's media index (MediaStore's video table, authority "media"), which the
// start command and the tests register: each query first rescans the device's Movies folder
// (Environment.DIRECTORY_MOVIES) as the media scanner would, a row per video file there (title,
// path, MIME type from its extension), then runs the query
// (projection, selection, order) on that table. Video thumbnails are a table with no rows.
package standin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MediaIndex extends ContentProvider {
    static final Map<String, String> TYPES = Map.of("mp4", "video/mp4", "m4v", "video/mp4", "avi", "video/x-msvideo",
            "mkv", "video/x-matroska", "webm", "video/webm", "3gp", "video/3gpp", "mov", "video/quicktime", "ts", "video/mp2t");
    private SQLiteDatabase db;

    /** The device's Movies folder, which the index lists. */
    public static File folder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE media (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE, title TEXT,"
                + " _display_name TEXT, mime_type TEXT, _size INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, video_id INTEGER, _data TEXT)");
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<String> path = uri.getPathSegments(); // external, video, media|thumbnails
        if (path.size() != 3 || !path.get(1).equals("video") || !path.get(2).matches("media|thumbnails")) return null;
        File[] files = folder().listFiles();
        if (files == null) files = new File[0];
        Arrays.sort(files); // by name
        // Each query empties and refills the table, and AUTOINCREMENT never reuses ids, so a file
        // gets a new _id on every query, unlike MediaStore, which keeps a file's id.
        db.delete("media", null, null);
        for (File f : files) {
            String name = f.getName();
            int dot = name.lastIndexOf('.');
            String type = dot < 0 ? null : TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (!f.isFile() || type == null) continue;
            ContentValues v = new ContentValues();
            v.put("_data", f.getAbsolutePath());
            v.put("title", name.substring(0, dot));
            v.put("_display_name", name);
            v.put("mime_type", type);
            v.put("_size", f.length());
            v.put("date_modified", f.lastModified() / 1000);
            db.insert("media", null, v);
        }
        return db.query(path.get(2), projection, selection, args, null, null, order);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/video";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Stores nothing and gives null here, unlike MediaStore, which adds the row and returns
        // its URI.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
