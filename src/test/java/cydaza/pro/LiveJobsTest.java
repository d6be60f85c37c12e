/*
 * Exercises the live TV screens after a shared setup that signs in as demo and runs StreamLoadTask
 * to cache the live catalogue. Static helpers read RecyclerView rows, tap the view that carries a
 * row's click listener, collect EPG lines and read a player's stream URI by reflection. The
 * players are static fields on the activities, such as PlayerLiveActivity.player and
 * RadioActivity.player. AppConfig.items and AppConfig.position hold the channel list the live
 * player plays from, so tests steer playback by editing them directly.
 */
package cydaza.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.loader.StreamLoadTask;
import app.model.MovieItem;
import callbacks.CatalogueRefreshListener;
import config.AppConfig;
import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.RadioActivity;
import cydaza.pro.activity.SearchActivity;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.epg.EPGOneActivity;
import cydaza.pro.activity.epg.EPGTwoActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;
import cydaza.pro.activity.setting.SettingMultiScreenActivity;
import database.DatabaseHelper;
import exoplayer.ExoPlayer;
import storage.LocalStore;
import settings.AccountSettings;
import source.MediaSource;
import standin.StandInServers;

/** Live TV browser, live player, EPG one/two, multi-screen, radio. */
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    /**
     * srv holds the server addresses. signIn keeps the finished sign-in activity so tests can use
     * it as a Context for settings and preferences.
     */
    StandInServers srv;
    Activity signIn;

    /** Signs in as demo through SignInActivity, then refreshes the live catalogue with StreamLoadTask. */
    @Before
    public void loginAndRefreshLive() {
        srv = TestSupport.servers();
        // The "from" extra set to "xtream" opens the URL, user and password form, whose fields the
        // test fills through the activity's public inputs.
        SignInActivity in = Robolectric.buildActivity(SignInActivity.class, new Intent().putExtra("from", "xtream")).setup().get();
        in.urlInput.setText(srv.iptvUrl);
        in.usernameInput.setText("demo");
        in.passwordInput.setText("demo123");
        in.findViewById(R.id.signin_btn).performClick();
        assertTrue(TestSupport.idleUntil(in::isFinishing, 10000));
        // A started activity shows that the login succeeded before the catalogue refresh runs.
        assertNotNull(shadowOf(in).getNextStartedActivity());
        // A one-element array lets the anonymous listener hand its status back, because inner
        // classes can only capture effectively final locals.
        String[] status = {null};
        new StreamLoadTask(in, new CatalogueRefreshListener() {
            public void onStart() {
            }

            public void onResult(String s, String message) {
                status[0] = s;
            }
        }, 0).execute();
        assertTrue(TestSupport.idleUntil(() -> status[0] != null, 10000));
        // StreamLoadTask reports "1" through onResult when the live catalogue was cached. Any
        // other status fails setup before any test runs.
        assertEquals("1", status[0]);
        signIn = in;
    }

    /**
     * Depth-first search that checks the view itself, then its children in order. It returns the
     * first view with an OnClickListener, or null when the subtree has none.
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

    /** Taps list row n as a finger would: on the view inside the row that holds the click listener. */
    static void tapRow(RecyclerView rv, int n) {
        // Idling first lets pending layout run. getChildAt only sees rows that are currently
        // attached, so n counts visible rows, not adapter positions.
        TestSupport.idle(40);
        View v = clickable(rv.getChildAt(n));
        assertNotNull(v);
        v.performClick();
    }

    /** The texts of the rows' TextView with that id, top to bottom. */
    static List<String> rows(RecyclerView rv, int textId) {
        TestSupport.idle(40);
        List<String> out = new ArrayList<>();
        // Only attached children are read, so a list longer than the screen yields just its
        // visible rows.
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return out;
    }

    static List<String> lines(LinearLayout l) {
        List<String> out = new ArrayList<>();
        // Each child of the layout is cast to TextView, so any other child type throws
        // ClassCastException.
        for (int i = 0; i < l.getChildCount(); i++) out.add(((TextView) l.getChildAt(i)).getText().toString());
        return out;
    }

    static final List<String> NEWS_ONE = List.of("Morning Briefing", "World Desk", "Market Watch");
    static final List<String> WORLD_REPORT = List.of("World Report", "Interview");

    /** Four guide lines ("HH:mm - HH:mm   title"), each a programme of the channel. */
    static boolean endsWithOneOf(List<String> lines, List<String> titles) {
        // Requires exactly four lines, each ending with one of the titles. Matching on the ending
        // ignores the time range at the start, which changes with the clock.
        return lines.size() == 4 && lines.stream().allMatch(l -> titles.stream().anyMatch(l::endsWith));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static SharedPreferences accountPrefs() {
        // Exposes the account preferences so tests can preset values such as live_limit,
        // live_format or screen_data before opening a screen.
        return (SharedPreferences) new AccountSettings(RuntimeEnvironment.getApplication()).preferences;
    }

    static String uri(ExoPlayer p) {
        // Reads the player's private mediaSource field by reflection; its URI is the exact URL the
        // player was given.
        return ReflectionHelpers.<MediaSource>getField(p, "mediaSource").getUri().toString();
    }

    static boolean ready(ExoPlayer p) {
        // Polls for up to 5000 until the player reaches STATE_READY.
        return TestSupport.idleUntil(() -> p.getPlaybackState() == ExoPlayer.STATE_READY, 5000);
    }

    LiveTvActivity openLiveTv() {
        LiveTvActivity a = Robolectric.buildActivity(LiveTvActivity.class).setup().get();
        // Channels load asynchronously; the adapter exists and isLoading is false once the first
        // category has been listed.
        assertTrue(TestSupport.idleUntil(() -> a.channelAdapter != null && !a.isLoading, 5000));
        return a;
    }

    PlayerLiveActivity openPlayerFromLiveTv(int channel) {
        LiveTvActivity a = openLiveTv();
        tapRow(a.channelList, channel);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PlayerLiveActivity.class.getName(), next.getComponent().getClassName());
        // The player is built from the intent LiveTvActivity started, so it receives exactly the
        // extras the channel tap produced.
        PlayerLiveActivity p = Robolectric.buildActivity(PlayerLiveActivity.class, next).setup().get();
        assertTrue(ready(PlayerLiveActivity.player));
        return p;
    }

    @Test
    public void liveTvListsCategoriesPagesChannelsOrdersAndSearches() {
        LiveTvActivity a = openLiveTv();
        // Three fixed lists (Favourites, Recently watched, Recently added) come before the panel's
        // categories.
        assertEquals(List.of("Favourites", "Recently watched", "Recently added", "News", "Sports", "Kids", "Radio"),
                rows(a.categoryList, R.id.tv_txt_player_lang));
        // The first panel category is selected; its channels are listed once.
        assertEquals(List.of("News One", "World Report"), rows(a.channelList, R.id.tv_desc_temp));
        // Row 4 is Sports, after the three fixed rows and News.
        tapRow(a.categoryList, 4);
        assertTrue(TestSupport.idleUntil(() -> !a.isLoading, 5000));
        assertEquals(List.of("Sport Arena", "Goal TV"), rows(a.channelList, R.id.tv_desc_temp));
        // Order: newest first reverses the list of the category.
        a.findViewById(R.id.live_order).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        order.findViewById(R.id.tv_order_desc).performClick();
        order.findViewById(R.id.btn_dialog_save).performClick();
        assertTrue(TestSupport.idleUntil(() -> !a.isLoading, 5000));
        // Descending order turns Sport Arena, Goal TV into Goal TV, Sport Arena.
        assertEquals(List.of("Goal TV", "Sport Arena"), rows(a.channelList, R.id.tv_desc_temp));
        a.findViewById(R.id.live_search).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen learns which section to search from the "page" extra.
        assertEquals("Live", search.getStringExtra("page"));
    }

    @Test
    public void lockedCategoryAsksForTheParentalPassword() {
        AccountSettings s = new AccountSettings(signIn);
        ((SharedPreferences.Editor) s.editor).putString("adult_password", s.helper.encode("4321")).commit();
        // The panel's "Kids" category under an adult name (input made for the lock).
        SharedPreferences cache = signIn.getSharedPreferences(LocalStore.PREFS, 0);
        cache.edit().putString("json_live_cat", cache.getString("json_live_cat", "").replace("Kids", "Adults 18+")).commit();
        LiveTvActivity a = openLiveTv();
        // Row 5 is the renamed category. Tapping it opens the password dialog and lists no
        // channels until the right password is given.
        tapRow(a.categoryList, 5);
        TestSupport.idle(100);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText pass = d.findViewById(R.id.et_dialog_password);
        assertNotNull(pass);
        assertTrue(a.channels.isEmpty());
        // A wrong password sets an error on the field, keeps the dialog open and leaves the
        // channel list empty.
        pass.setText("1111");
        d.findViewById(R.id.btn_dialog_ok).performClick();
        TestSupport.idle(200);
        assertNotNull(pass.getError());
        assertTrue(d.isShowing());
        assertTrue(a.channels.isEmpty());
        pass.setText("4321");
        d.findViewById(R.id.btn_dialog_ok).performClick();
        // The correct password closes the dialog and loads the category's single channel.
        assertTrue(TestSupport.idleUntil(() -> !a.channels.isEmpty() && !a.isLoading, 5000));
        assertFalse(d.isShowing());
        assertEquals(List.of("Cartoon Bay"), rows(a.channelList, R.id.tv_desc_temp));
    }

    @Test
    public void livePlayerPlaysZapsFavouritesListsAndResizes() {
        // A live_limit of 1 caps recent_live at one entry.
        accountPrefs().edit().putInt("live_limit", 1).commit();
        PlayerLiveActivity p = openPlayerFromLiveTv(0);
        DatabaseHelper db = new DatabaseHelper(p);
        assertEquals("News One", text(p, R.id.channel_name));
        // With default settings the URL is panel/user/password/stream_id.m3u8. The format test
        // shows the /live/ path with .ts when live_format is 1 and is_xui is false.
        assertEquals(srv.iptvUrl + "/demo/demo123/101.m3u8", uri(PlayerLiveActivity.player));
        // The short EPG's first programme (the guide cycles with the clock: one of the channel's).
        assertTrue(TestSupport.idleUntil(() -> p.epgLayout.getVisibility() == View.VISIBLE, 5000));
        assertTrue(NEWS_ONE.contains(text(p, R.id.program_title)));
        // Next, next (wraps to the first), previous (wraps to the last).
        p.findViewById(R.id.exo_audio_track).performClick();
        assertEquals("World Report", text(p, R.id.channel_name));
        assertTrue(TestSupport.idleUntil(() -> WORLD_REPORT.contains(text(p, R.id.program_title)), 5000));
        p.findViewById(R.id.exo_audio_track).performClick();
        assertEquals("News One", text(p, R.id.channel_name));
        p.findViewById(R.id.forward_in_player).performClick();
        assertEquals("World Report", text(p, R.id.channel_name));
        assertTrue(ready(PlayerLiveActivity.player));
        assertEquals(srv.iptvUrl + "/demo/demo123/102.m3u8", uri(PlayerLiveActivity.player));
        // The recent list keeps live_limit (1) entries: the last channel played.
        ArrayList<MovieItem> recent = db.getLiveList("recent_live", false);
        assertEquals(1, recent.size());
        // Each play replaces the entry, so only stream 102, the last one played, is left.
        assertEquals("102", recent.get(0).streamId);
        // Favourite toggles fav_live for the channel playing.
        p.findViewById(R.id.favorite_in_player).performClick();
        assertTrue(db.contains("fav_live", "102"));
        p.findViewById(R.id.favorite_in_player).performClick();
        assertFalse(db.contains("fav_live", "102"));
        // The channel-list dialog lists the channels; a pick plays it.
        p.findViewById(R.id.fullscreen_button).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_channels);
        assertEquals(List.of("News One", "World Report"), rows(list, R.id.tv_list_episodes_name));
        tapRow(list, 0);
        assertEquals("News One", text(p, R.id.channel_name));
        assertTrue(ready(PlayerLiveActivity.player));
        // Play/pause.
        p.findViewById(R.id.play_in_player).performClick();
        assertFalse(PlayerLiveActivity.player.getPlayWhenReady());
        p.findViewById(R.id.play_in_player).performClick();
        assertTrue(PlayerLiveActivity.player.getPlayWhenReady());
        // Resize cycle: fill, zoom, fit, fill.
        int[] modes = new int[4];
        for (int i = 0; i < 4; i++) {
            p.controlsContainer.performClick();
            modes[i] = p.playerView.getResizeMode();
        }
        // Four clicks land back on the first mode, so the cycle has three states.
        assertEquals("[3, 4, 0, 3]", java.util.Arrays.toString(modes));
        // Multi-screen takes the channel playing and replaces the player.
        p.findViewById(R.id.rewind_in_player).performClick();
        Intent multi = shadowOf(p).getNextStartedActivity();
        assertEquals(MultipleScreenActivity.class.getName(), multi.getComponent().getClassName());
        assertEquals("101", multi.getStringExtra("stream_id"));
        assertTrue(p.isFinishing());
    }

    @Test
    public void liveUrlFollowsFormatAndXuiAndErrorsRetryUpToTheLimit() {
        accountPrefs().edit().putInt("live_format", 1).putBoolean("is_xui", false).commit();
        PlayerLiveActivity p = openPlayerFromLiveTv(1);
        assertEquals(srv.iptvUrl + "/live/demo/demo123/102.ts", uri(PlayerLiveActivity.player));
        // A channel the panel does not know: 404, five retries, then stop and the retry button.
        AppConfig.items.add(new MovieItem("999", "Gone TV", ""));
        AppConfig.position = AppConfig.items.size() - 1;
        // Counting toasts from this point isolates the ones this failed stream produces.
        int toasts = ShadowToast.shownToastCount();
        p.startPlayback();
        assertTrue(TestSupport.idleUntil(() -> p.infoButton.getVisibility() == View.VISIBLE, 10000));
        // After a READY the count starts at 1: retries 2/5 to 5/5, then the error.
        assertEquals(5, ShadowToast.shownToastCount() - toasts);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(p.getString(R.string.playback_error)));
        // Once the retries are used up the player is left idle, and the info button appears as the
        // retry control.
        assertEquals(ExoPlayer.STATE_IDLE, PlayerLiveActivity.player.getPlaybackState());
        // The retry button plays the channel list again: back to a known channel it plays.
        AppConfig.position = 0;
        p.infoButton.performClick();
        assertEquals(View.GONE, p.infoButton.getVisibility());
        assertTrue(ready(PlayerLiveActivity.player));
    }

    @Test
    public void epgOneAndTwoListChannelsAndTheirProgrammes() {
        EPGOneActivity one = Robolectric.buildActivity(EPGOneActivity.class,
                new Intent().putExtra("cat_id", "1").putExtra("cat_name", "News")).setup().get();
        LinearLayout programs = one.findViewById(R.id.epg_programs);
        assertTrue(TestSupport.idleUntil(() -> programs.getChildCount() > 0, 5000));
        assertEquals(2, one.recyclerView.getChildCount());
        assertEquals("News One", text(one, R.id.epg_channel_name));
        assertTrue(endsWithOneOf(lines(programs), NEWS_ONE));
        tapRow(one.recyclerView, 1);
        // Tapping the second channel replaces the guide lines with World Report's programmes.
        assertTrue(TestSupport.idleUntil(() -> endsWithOneOf(lines(programs), WORLD_REPORT), 5000));
        assertEquals("World Report", text(one, R.id.epg_channel_name));

        EPGTwoActivity two = Robolectric.buildActivity(EPGTwoActivity.class,
                new Intent().putExtra("cat_id", "2").putExtra("cat_name", "Sports")).setup().get();
        LinearLayout programs2 = two.findViewById(R.id.epg_programs);
        assertTrue(TestSupport.idleUntil(() -> programs2.getChildCount() > 0, 5000));
        assertTrue(endsWithOneOf(lines(programs2), List.of("Football Live", "Highlights")));
        tapRow(two.recyclerView, 1);
        // The second Sports channel's guide holds only Goal Zone, so all four lines must end with
        // that title.
        assertTrue(TestSupport.idleUntil(() -> endsWithOneOf(lines(programs2), List.of("Goal Zone")), 5000));
        // Watch plays the selected channel in the live player.
        two.findViewById(R.id.epg_watch).performClick();
        Intent watch = shadowOf(two).getNextStartedActivity();
        assertEquals(PlayerLiveActivity.class.getName(), watch.getComponent().getClassName());
        // Watch sets AppConfig.position to the selected channel, here 104, which the player then
        // plays.
        assertEquals("104", AppConfig.items.get(AppConfig.position).streamId);
    }

    @Test
    public void multiScreenLayoutFromScreenDataAndAChannelPerScreen() {
        // With screen_data 2 the layout shows screen 2 and hides the second row of screens.
        accountPrefs().edit().putInt("screen_data", 2).commit();
        MultipleScreenActivity m = Robolectric.buildActivity(MultipleScreenActivity.class).setup().get();
        assertEquals(View.VISIBLE, m.screenView2.getVisibility());
        assertEquals(View.GONE, m.findViewById(R.id.screen_row_2).getVisibility());
        // Screen 2 picks its channel in the filter picker (code 102); it buffers, then shows LIVE.
        m.content2.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(102, pick.requestCode);
        FilterActivity f = Robolectric.buildActivity(FilterActivity.class, pick.intent).setup().get();
        assertTrue(TestSupport.idleUntil(() -> f.itemList.getChildCount() == 2, 5000));
        tapRow(f.itemList, 1);
        // receiveResult hands the filter's result code and intent back to the multi-screen
        // activity, as onActivityResult would.
        shadowOf(m).receiveResult(pick.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        // The overlay shows while the stream buffers and hides once the player is ready, when the
        // LIVE badge appears.
        assertEquals(View.VISIBLE, m.overlay2.getVisibility());
        assertTrue(ready(m.player2));
        assertEquals(srv.iptvUrl + "/demo/demo123/102.m3u8", uri(m.player2));
        assertEquals("World Report", m.titleView2.getText().toString());
        assertEquals(View.GONE, m.content2.getVisibility());
        assertEquals(View.GONE, m.overlay2.getVisibility());
        assertEquals(View.VISIBLE, m.liveBadge2.getVisibility());
        // Screen 1 was never given a channel, so its player was not created.
        assertEquals(null, m.player1);
        // From the live player: screen 1 starts with the channel that played there.
        m = Robolectric.buildActivity(MultipleScreenActivity.class,
                new Intent().putExtra("is_player", true).putExtra("stream_id", "105")).setup().get();
        assertEquals("Cartoon Bay", m.titleView1.getText().toString());
        assertTrue(ready(m.player1));
    }

    @Test
    public void multiScreenUntickedInItsSettingLeavesTheLivePlayerWithoutItsButton() {
        SettingMultiScreenActivity s = Robolectric.buildActivity(SettingMultiScreenActivity.class).setup().get();
        // Clicking screenBox unticks multi-screen, and saving stores the choice. The idle that
        // follows lets the save's pending work finish before the player opens.
        s.screenBox.performClick();
        s.findViewById(R.id.multi_screen_save).performClick();
        TestSupport.idle(700);
        // The live player opened afterwards hides its multi-screen button.
        assertEquals(View.GONE, openPlayerFromLiveTv(0).findViewById(R.id.rewind_in_player).getVisibility());
    }

    @Test
    public void radioPlaysAndPausesOnACallOrFocusLoss() {
        RadioActivity r = Robolectric.buildActivity(RadioActivity.class).setup().get();
        assertTrue(TestSupport.idleUntil(() -> r.recyclerView.getChildCount() > 0, 5000));
        assertEquals(1, r.recyclerView.getChildCount());
        tapRow(r.recyclerView, 0);
        assertEquals("Radio Harbour", text(r, R.id.radio_now));
        assertTrue(ready(RadioActivity.player));
        assertTrue(RadioActivity.player.getPlayWhenReady());
        // Another app takes the audio focus.
        shadowOf(r.audioManager).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(RadioActivity.player.getPlayWhenReady());
        r.playButton.performClick();
        assertTrue(RadioActivity.player.getPlayWhenReady());
        // A call rings.
        r.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        TestSupport.idle(100);
        assertFalse(RadioActivity.player.getPlayWhenReady());
    }
}
