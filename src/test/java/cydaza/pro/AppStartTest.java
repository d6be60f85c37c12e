/*
 * Checks what the application does when Robolectric starts it. The first onCreate seeds two
 * preference entries, and a second onCreate leaves an edited value in place. It also checks that
 * the app database holds every expected table.
 */
package cydaza.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import cydaza.pro.activity.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void firstStartWritesPrefsOnceAndCreatesTables() {
        // Robolectric has already run onCreate once for this application, so the values read next
        // are the ones that first start wrote.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        SharedPreferences sph = app.getSharedPreferences(app.getString(R.string.sph_name), Context.MODE_PRIVATE);
        assertEquals("47641297", sph.getString(app.getString(R.string.sph_appname), null));
        assertEquals("cydaza.pro", sph.getString(app.getString(R.string.sph_package), null));

        // Overwriting the name and then running onCreate again shows that the seeding does not
        // replace a value that is already stored.
        sph.edit().putString(app.getString(R.string.sph_appname), "kept").commit();
        app.onCreate();
        assertEquals("kept", sph.getString(app.getString(R.string.sph_appname), null));

        SQLiteDatabase db = app.openOrCreateDatabase("streambox.db", Context.MODE_PRIVATE, null);
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every schema object, and the type filter leaves out indexes and
        // views. The try-with-resources block closes the cursor before the assertions run.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        for (String t : new String[]{"fav_live", "fav_movie", "fav_series", "recent_live", "movie_seek", "epi_seek",
                "download_movie", "tbl_users", "tbl_single_stream", "tbl_dns_xui", "tbl_dns_stream"}) {
            // The table name is passed as the assertion message, so a failure names the missing
            // table.
            assertTrue(t, tables.contains(t));
        }
    }
}
