/*
 * Drives the playlist, single-URL and local-video screens under Robolectric the way a user would,
 * then checks what they store and what they start. The helper add() is the setup most tests share:
 * it fills AddPlaylistActivity either with the server's M3U URL or with a temp file returned
 * through a faked file picker, then saves. Results are read back from three places: the intents
 * each screen starts (popped in order by next()), the rows the RecyclerViews lay out (read by
 * rows() and tapped by tapRow()), and the app's SharedPreferences, database and static AppConfig
 * fields.
 */
package cydaza.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.UserItem;
import config.AppConfig;
import cydaza.pro.activity.AddPlaylistActivity;
import cydaza.pro.activity.AddSingleURLActivity;
import cydaza.pro.activity.FilterPlaylistActivity;
import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.PlaylistLiveTvActivity;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.SearchActivity;
import cydaza.pro.activity.SelectPlayerActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;
import cydaza.pro.activity.player.PlayerLocalActivity;
import cydaza.pro.activity.player.PlayerSingleURLActivity;
import cydaza.pro.activity.ui.LocalStorageActivity;
import cydaza.pro.activity.ui.PlaylistActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;
import database.DatabaseHelper;
import helper.ContextHelper;
import playlist.PlaylistItem;
import standin.MediaIndex;
import standin.StandInServers;

/** M3U playlists (add, home, live TV, movies, filter picker), single stream URLs, local videos. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistJobsTest {
    /**
     * Supplies iptvUrl, the base that the M3U URL and the expected stream paths such as
     * /live/demo/demo123/102.ts are built on.
     */
    StandInServers srv;
    Application app;

    /** The stand-in servers, and the permissions that the manifest asks for granted, as a person accepts them. */
    @Before
    public void device() throws Exception {
        srv = TestSupport.servers();
        app = RuntimeEnvironment.getApplication();
        // The permission list is read from the installed package info with GET_PERMISSIONS, so
        // this grant follows the manifest without naming any permission here.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /**
     * The first test compares this exact string with the URL stored for the user, so any change
     * here must still match what the app saves.
     */
    String m3uUrl() {
        return srv.iptvUrl + "/get.php?username=demo&password=demo123&type=m3u_plus&output=ts";
    }

    /** Adds a playlist as a person: the name, then the panel's M3U URL (m3u null) or a picked file holding m3u. */
    AddPlaylistActivity add(String name, String m3u) throws Exception {
        // Clears earlier toasts, so the wait below and the callers' toast checks only see a toast
        // raised by this add.
        ShadowToast.reset();
        AddPlaylistActivity a = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        a.nameInput.setText(name);
        // A null m3u selects URL mode. Any other value is written to a temp file and fed in
        // through file mode.
        if (m3u == null) {
            a.findViewById(R.id.add_playlist_mode_url).performClick();
            a.urlInput.setText(m3uUrl());
        } else {
            File f = File.createTempFile("list", ".m3u");
            Files.writeString(f.toPath(), m3u);
            a.findViewById(R.id.add_playlist_mode_file).performClick();
            a.uploadButton.performClick();
            // The upload button starts a picker for a result. Answering it with RESULT_OK and the
            // temp file's Uri as data plays the part of the system picker.
            Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        }
        a.findViewById(R.id.add_playlist_save).performClick();
        // Waits up to 10000 ms for either outcome: finishing on success, or a toast on rejection.
        // The boolean result is ignored, so a timeout does not fail here, and the caller asserts
        // which outcome happened.
        TestSupport.idleUntil(() -> a.isFinishing() || ShadowToast.getLatestToast() != null, 10000);
        return a;
    }

    /**
     * Pops the next started intent and checks its component. Each call consumes one intent, so
     * consecutive calls check consecutive starts in order.
     */
    static Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Depth-first search for the first view that has a click listener, so a row is still tappable
     * when its listener sits on an inner child. It returns null when nothing listens, which would
     * make tapRow throw.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    /**
     * n is the index among the currently attached child views, not the adapter position. The 40 ms
     * idle lets the RecyclerView lay out its rows before they are read.
     */
    static void tapRow(RecyclerView rv, int n) {
        TestSupport.idle(40);
        clickable(rv.getChildAt(n)).performClick();
    }

    /** Every text shown in the view, depth first. */
    static String texts(View v) {
        // A TextView ends the descent, and each text is followed by a bar. For example, two
        // category rows read as "News|Adult|".
        if (v instanceof TextView) return ((TextView) v).getText() + "|";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /**
     * Joins the texts of every row currently laid out. Rows scrolled out of view are not included.
     */
    static String rows(RecyclerView rv) {
        TestSupport.idle(40);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) b.append(texts(rv.getChildAt(i)));
        return b.toString();
    }

    @Test
    public void addPlaylistFromUrlSavesChannelsAndUserThenOpensHome() throws Exception {
        // Saving a blank form must mark both fields with errors and start nothing.
        AddPlaylistActivity empty = Robolectric.buildActivity(AddPlaylistActivity.class).setup().get();
        empty.findViewById(R.id.add_playlist_save).performClick();
        assertNotNull(empty.nameInput.getError());
        assertNotNull(empty.urlInput.getError());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Plays the URL path through add(), which waits until the activity finishes.
        AddPlaylistActivity a = add("Demo list", null);
        assertTrue(a.isFinishing());
        next(a, PlaylistActivity.class);
        List<String> names = new ArrayList<>();
        for (PlaylistItem item : PlaylistItem.load(app)) names.add(item.name);
        // The three names come from the server's M3U. Using containsAll lets the playlist hold
        // other entries as well.
        assertTrue(names.toString(), names.containsAll(Arrays.asList("News One", "World Report", "The Long Road")));
        SharedPreferences sph = app.getSharedPreferences("streambox_sph", 0);
        // The store name "streambox_sph" is the same one the settings tests read. The playlist
        // entries must not be copied into it.
        assertFalse("the playlist lives in the catalogue store only", sph.contains("json_playlist"));
        assertEquals("playlist", sph.getString("login_type", ""));
        // The first user row holds the name typed in, the type "playlist" and the exact M3U URL.
        UserItem user = new DatabaseHelper(app).getUsers().get(0);
        assertEquals("Demo list|playlist|" + m3uUrl(), user.name + "|" + user.type + "|" + user.url);
        PlaylistActivity home = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // A freshly built home screen reads the saved name back.
        assertEquals("Demo list", ((TextView) home.findViewById(R.id.playlist_home_name)).getText().toString());
    }

    @Test
    public void addPlaylistFromFileAndAnEmptyPlaylistSaysSo() throws Exception {
        // A header with no entries is rejected with the no-channel toast. The activity stays open
        // and the name input is re-enabled for another try.
        AddPlaylistActivity none = add("Nothing", "#EXTM3U\n");
        assertFalse(none.isFinishing());
        assertEquals(app.getString(R.string.no_channel_playlist_error), ShadowToast.getTextOfLatestToast());
        assertTrue(none.nameInput.isEnabled());
        // An HTML page is rejected as well, so the activity keeps running.
        AddPlaylistActivity page = add("Web page", "<html><body>\n<p>Not found</p>\n</body></html>\n");
        assertFalse("a page that is no playlist adds nothing", page.isFinishing());

        // This file has no #EXTM3U header and starts with U+FEFF, and its two entries must still
        // parse in order.
        AddPlaylistActivity a = add("Home file", "\uFEFF#EXTINF:-1 group-title=\"Local\",Cam one\nhttp://10.0.0.5/cam1.ts\n"
                + "#EXTINF:-1 group-title=\"Local\",Cam two\nhttp://10.0.0.5/cam2.ts\n");
        assertTrue(a.isFinishing());
        next(a, PlaylistActivity.class);
        assertEquals(2, PlaylistItem.load(app, false).size());
        assertEquals("Cam one", PlaylistItem.load(app, false).get(0).name); // behind a byte order mark
    }

    @Test
    public void playlistHomeOpensLiveMoviesAndMultiScreen() throws Exception {
        // Each home button is clicked and idled for 40 ms before next() pops the intent it
        // started, so the three starts are checked one by one.
        add("Demo list", null);
        PlaylistActivity home = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        home.findViewById(R.id.playlist_home_live).performClick();
        TestSupport.idle(40);
        next(home, PlaylistLiveTvActivity.class);
        home.findViewById(R.id.playlist_home_movies).performClick();
        TestSupport.idle(40);
        next(home, PlaylistMovieActivity.class);
        home.findViewById(R.id.playlist_home_multi).performClick();
        TestSupport.idle(40);
        next(home, MultipleScreenActivity.class);
    }

    @Test
    public void playlistLiveTvGroupsSearchLockAndPlay() throws Exception {
        // Three channels in two groups, taken from a file. The "Adult" group is the one the
        // password lock must cover.
        add("Family", "#EXTM3U\n#EXTINF:-1 group-title=\"News\",News One\nhttp://10.0.0.5/n1.ts\n"
                + "#EXTINF:-1 group-title=\"News\",World Report\nhttp://10.0.0.5/n2.ts\n"
                + "#EXTINF:-1 group-title=\"Adult\",Late Show\nhttp://10.0.0.5/a1.ts\n");
        // Stores 1234 encoded the same way the parental-password dialog stores it.
        // SettingsJobsTest decodes that dialog's value with the same ContextHelper(app, 16).
        app.getSharedPreferences("streambox_sph", 0).edit()
                .putString("adult_password", new ContextHelper(app, 16).encode("1234")).commit();
        PlaylistLiveTvActivity tv = Robolectric.buildActivity(PlaylistLiveTvActivity.class).setup().get();
        // The channel adapter is created only after the background load, so the test waits for it
        // before reading rows.
        assertTrue(TestSupport.idleUntil(() -> tv.channelAdapter != null, 10000));
        // Categories keep file order, and the first category's channels are shown at once. This
        // page shows edtSearch and hides filter, the reverse of the movie page.
        assertEquals("News|Adult|", rows(tv.categoryList));
        assertEquals("News One|World Report|", rows(tv.channelGrid));
        assertEquals(View.GONE, tv.findViewById(R.id.filter).getVisibility());

        ((EditText) tv.findViewById(R.id.edtSearch)).setText("adu");
        assertEquals("Adult|", rows(tv.categoryList));
        ((EditText) tv.findViewById(R.id.edtSearch)).setText("");

        // Tapping the locked category (index 1) opens the password dialog and loads no channels. A
        // wrong "0000" keeps the dialog open, and "1234" closes it and loads the one adult
        // channel.
        tapRow(tv.categoryList, 1);
        TestSupport.idle(200);
        Dialog lock = ShadowDialog.getLatestDialog();
        assertTrue(lock.isShowing());
        assertTrue(tv.loadedItems.isEmpty());
        EditText password = lock.findViewById(R.id.et_dialog_password);
        password.setText("0000");
        lock.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(lock.isShowing());
        password.setText("1234");
        lock.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(lock.isShowing());
        assertTrue(TestSupport.idleUntil(() -> !tv.loadedItems.isEmpty(), 10000));
        assertEquals("Late Show|", rows(tv.channelGrid));

        // Going back to News reloads its two channels. Tapping the second starts the live player,
        // which reads the chosen channel from the static AppConfig.items at AppConfig.position.
        tapRow(tv.categoryList, 0);
        assertTrue(TestSupport.idleUntil(() -> tv.loadedItems.size() == 2, 10000));
        tapRow(tv.channelGrid, 1);
        next(tv, PlayerLiveActivity.class);
        assertEquals("World Report", AppConfig.items.get(AppConfig.position).name);
    }

    @Test
    public void playlistMoviesPlayTheTappedMovieAndMultiScreenPicksAChannel() throws Exception {
        // The movie page loads from the server's M3U and shows four categories. Here filter is the
        // visible search box and edtSearch is hidden.
        add("Demo list", null);
        PlaylistMovieActivity movies = Robolectric.buildActivity(PlaylistMovieActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> movies.movieAdapter != null, 10000));
        assertEquals("Drama|Comedy|Crime|Documentary|", rows(movies.categoryList));
        assertEquals(View.GONE, movies.findViewById(R.id.edtSearch).getVisibility());
        ((EditText) movies.findViewById(R.id.filter)).setText("com");
        assertEquals("Comedy|", rows(movies.categoryList));
        // After filtering to Comedy, the second movie row is "Quiet Harbour", which plays in the
        // single-URL player with its /movie/ URL.
        tapRow(movies.movieGrid, 1);
        Intent play = next(movies, PlayerSingleURLActivity.class);
        assertEquals("Quiet Harbour", play.getStringExtra("channel_title"));
        assertTrue(play.getStringExtra("channel_url").endsWith("/movie/demo/demo123/202.mkv"));

        // Multi-screen picks the playlist's channel in the playlist picker.
        MultipleScreenActivity m = Robolectric.buildActivity(MultipleScreenActivity.class).setup().get();
        m.content1.performClick();
        // The first multi-screen slot starts the playlist picker for a result. Building
        // FilterPlaylistActivity from that same intent keeps whatever the slot passed in.
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        FilterPlaylistActivity filter = Robolectric.buildActivity(FilterPlaylistActivity.class, pick.intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> filter.itemAdapter != null, 10000));
        assertEquals("News|Sports|Kids|Radio|", rows(filter.categoryList));
        // A category index of -1 must only raise the error toast, with no crash and no change to
        // the list.
        filter.selectCategory(-1);
        assertEquals(app.getString(R.string.error_view_cannot), ShadowToast.getTextOfLatestToast());
        // Tapping the second item sets RESULT_OK. Handing that result back to the multi-screen
        // activity must prepare player1 with the 102.ts stream, its title and the live badge.
        tapRow(filter.itemList, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        shadowOf(m).receiveResult(pick.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        assertTrue(LiveJobsTest.ready(m.player1));
        assertTrue(LiveJobsTest.uri(m.player1).endsWith("/live/demo/demo123/102.ts"));
        assertEquals("World Report", m.titleView1.getText().toString());
        assertEquals(View.VISIBLE, m.liveBadge1.getVisibility());
    }

    /** Opens the page's search, searches query and taps the one result. */
    static SearchActivity searchAndTapTheResult(Activity page, String query) {
        // The right chevron opens SearchActivity. Building it from the captured intent keeps the
        // page's extras, which is how the search knows which list to search.
        page.findViewById(R.id.rightChevron).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(page, SearchActivity.class)).setup().get();
        search.searchInput.setText(query);
        search.findViewById(R.id.search_go).performClick();
        // Waits until exactly one result row is laid out, so index 0 is that result.
        assertTrue(TestSupport.idleUntil(() -> search.recyclerView.getChildCount() == 1, 10000));
        tapRow(search.recyclerView, 0);
        return search;
    }

    @Test
    public void playlistPagesSearchThePlaylistAndPlayTheResult() throws Exception {
        add("Demo list", null);
        PlaylistLiveTvActivity tv = Robolectric.buildActivity(PlaylistLiveTvActivity.class).setup().get();
        // From the live page the result plays in the live player through AppConfig.items. From the
        // movie page it plays through intent extras.
        next(searchAndTapTheResult(tv, "world"), PlayerLiveActivity.class);
        assertEquals("World Report", AppConfig.items.get(AppConfig.position).name);
        assertTrue(AppConfig.items.get(AppConfig.position).streamId.endsWith("/live/demo/demo123/102.ts"));

        PlaylistMovieActivity movies = Robolectric.buildActivity(PlaylistMovieActivity.class).setup().get();
        Intent play = next(searchAndTapTheResult(movies, "quiet"), PlayerSingleURLActivity.class);
        assertEquals("Quiet Harbour", play.getStringExtra("channel_title"));
        assertTrue(play.getStringExtra("channel_url").endsWith("/movie/demo/demo123/202.mkv"));
        // Checks that both pages still finished loading their grids after the searches opened on
        // top of them.
        assertTrue(TestSupport.idleUntil(() -> tv.channelAdapter != null && movies.movieAdapter != null, 10000));
    }

    @Test
    public void playlistPagesInsertLaterPagesIntoTheirGrid() throws Exception {
        // Builds 40 channels in group "Big" and 40 ".mp4" films in group "Films". Each page must
        // keep 40 of its own kind, more than its first page of rows holds.
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (int i = 1; i <= 40; i++) {
            m3u.append("#EXTINF:-1 group-title=\"Big\",Channel ").append(i).append("\nhttp://10.0.0.5/c").append(i).append(".ts\n");
            m3u.append("#EXTINF:-1 group-title=\"Films\",Film ").append(i).append("\nhttp://10.0.0.5/f").append(i).append(".mp4\n");
        }
        add("Big list", m3u.toString());
        PlaylistLiveTvActivity tv = Robolectric.buildActivity(PlaylistLiveTvActivity.class).setup().get();
        PlaylistMovieActivity movies = Robolectric.buildActivity(PlaylistMovieActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> tv.channelAdapter != null && movies.movieAdapter != null, 10000));
        // Keeps the first adapters, so the test can prove later pages were inserted into the same
        // adapter and not loaded by swapping in a new one.
        RecyclerView.Adapter liveFirst = tv.channelAdapter, moviesFirst = movies.movieAdapter;
        for (int i = 0; i < 3; i++) {
            // Each of the three rounds scrolls both grids to their last loaded item and idles for
            // 100 ms, which asks each page for its next page of items.
            tv.channelGrid.scrollToPosition(tv.loadedItems.size() - 1);
            movies.movieGrid.scrollToPosition(movies.loadedItems.size() - 1);
            TestSupport.idle(100);
        }
        assertTrue(TestSupport.idleUntil(() -> tv.loadedItems.size() == 40 && movies.loadedItems.size() == 40, 10000));
        assertSame(liveFirst, tv.channelAdapter);
        assertSame(moviesFirst, movies.movieAdapter);
        assertEquals(40, tv.channelAdapter.getItemCount());
    }

    @Test
    public void singleUrlValidatedSavedListedAndPlayed() {
        // A blank save marks both inputs with errors and writes no row.
        AddSingleURLActivity add = Robolectric.buildActivity(AddSingleURLActivity.class).setup().get();
        add.findViewById(R.id.add_single_url_save).performClick();
        assertNotNull(add.titleInput.getError());
        assertNotNull(add.urlInput.getError());
        assertTrue(new DatabaseHelper(app).getSingleStreams().isEmpty());
        // Two entries. The second is the one the player check at the end treats as dead.
        String[][] streams = {{"Good news", srv.iptvUrl + "/live/demo/demo123/101.ts"}, {"Dead one", srv.iptvUrl + "/live/demo/demo123/999.ts"}};
        for (String[] s : streams) {
            AddSingleURLActivity a = Robolectric.buildActivity(AddSingleURLActivity.class).setup().get();
            a.titleInput.setText(s[0]);
            a.urlInput.setText(s[1]);
            a.findViewById(R.id.add_single_url_save).performClick();
            // Both saves finish and open the list, so saving does not depend on the stream
            // answering.
            assertTrue(TestSupport.idleUntil(a::isFinishing, 10000));
            next(a, SingleStreamActivity.class);
        }
        assertEquals("single_stream", app.getSharedPreferences("streambox_sph", 0).getString("login_type", ""));
        SingleStreamActivity list = Robolectric.buildActivity(SingleStreamActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> list.recyclerView.getChildCount() == 2, 10000));
        // Rows keep insertion order, so index 1 is "Dead one". Its play intent is kept for the
        // player check below.
        tapRow(list.recyclerView, 1);
        Intent play = next(list, PlayerSingleURLActivity.class);
        assertEquals("Dead one", play.getStringExtra("channel_title"));
        // Long-presses the first row and confirms twice. The database count drops to 1 and then 0,
        // after which the list is hidden and the empty view is shown.
        for (int left = 1; left >= 0; left--) {
            TestSupport.idle(40);
            clickable(list.recyclerView.getChildAt(0)).performLongClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
            assertEquals(left, new DatabaseHelper(app).getSingleStreams().size());
        }
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());

        // The dead URL: the player retries, then gives up with the playback error.
        ShadowToast.reset();
        // Plays the dead stream from the saved intent. Fast-forward must move the position to at
        // least 10000 ms even though the length is unknown.
        PlayerSingleURLActivity single = Robolectric.buildActivity(PlayerSingleURLActivity.class, play).setup().get();
        fastForward(single);
        assertTrue("a live stream of unknown length seeks forward", PlayerSingleURLActivity.player.getCurrentPosition() >= 10000);
        String error = app.getString(R.string.playback_error);
        // Waits up to 20000 ms for the playback-error toast. More than two toasts in total shows
        // that the player retried before it gave up.
        assertTrue(TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(error), 20000));
        assertTrue(ShadowToast.shownToastCount() > 2);
    }

    @Test
    public void localVideosListedPlayedPickedAndSignOut() throws Exception {
        Robolectric.setupContentProvider(MediaIndex.class, MediaStore.AUTHORITY); // the device's media index of its Movies folder
        // Writes four files into the media-index folder. Only two of them are listed, sorted with
        // "birthday" before "holiday".
        MediaIndex.folder().mkdirs();
        for (String name : new String[] {"holiday.mp4", "birthday.avi", "notes.mkv", "notes.txt"}) Files.writeString(new File(MediaIndex.folder(), name).toPath(), name);
        LocalStorageActivity local = Robolectric.buildActivity(LocalStorageActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> local.recyclerView.getChildCount() == 2, 10000));
        assertTrue(rows(local.recyclerView), rows(local.recyclerView).matches("birthday\\|.*holiday\\|.*"));
        // Index 1 is holiday.mp4. Listed videos pass their absolute path as channel_url, and the
        // player title drops the extension.
        tapRow(local.recyclerView, 1);
        Intent play = next(local, PlayerLocalActivity.class);
        assertEquals(new File(MediaIndex.folder(), "holiday.mp4").getAbsolutePath(), play.getStringExtra("channel_url"));
        PlayerLocalActivity player = Robolectric.buildActivity(PlayerLocalActivity.class, play).setup().get();
        assertEquals("holiday", ((TextView) player.findViewById(R.id.exo_player_local_title)).getText().toString());
        fastForward(player);
        assertTrue("a video of unknown length seeks forward", PlayerLocalActivity.exoPlayer.getCurrentPosition() >= 10000);

        // "Pick a video": the system picker hands back a file, which plays
        local.findViewById(R.id.local_storage_pick).performClick();
        // The pick button starts ACTION_PICK for a result. The file Uri handed back is passed on
        // unchanged as a file: URI string, not as a path.
        Intent picker = shadowOf(local).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(local).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/data/clip.mkv"))));
        assertEquals("file:///data/clip.mkv", next(local, PlayerLocalActivity.class).getStringExtra("channel_url"));

        // Sign-out returns to SelectPlayerActivity and sets login_type to "none".
        local.findViewById(R.id.local_storage_sign_out).performClick();
        next(local, SelectPlayerActivity.class);
        assertEquals("none", app.getSharedPreferences("streambox_sph", 0).getString("login_type", ""));
    }

    static void fastForward(Activity player) {
        // Calls onKeyDown directly with only an ACTION_DOWN event, so no key-up follows and key
        // dispatch is bypassed.
        player.onKeyDown(KeyEvent.KEYCODE_MEDIA_FAST_FORWARD, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD));
    }
}
