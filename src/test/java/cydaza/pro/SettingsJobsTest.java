/*
 * Checks the settings screens and the features they control by driving them as a user would under
 * Robolectric, then reading back preferences, started intents, dialogs and request logs from
 * StandInServers. The signIn() helper logs in through the form and waits until the home screen has
 * stored the live categories, the movies and the notifications, because the profile, notification,
 * speed-test, category and movie-detail tests all read that data. Preferences are read from
 * "streambox_sph" and catalogue JSON from "streambox_json". The static AppConfig fields are reset
 * before each test, because several checks count on them starting empty or at zero.
 */
package cydaza.pro;

import static cydaza.pro.TestSupport.idle;
import static cydaza.pro.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import config.AppConfig;
import cydaza.pro.activity.AboutUsActivity;
import cydaza.pro.activity.CategoriesActivity;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.InterstitialActivity;
import cydaza.pro.activity.LauncherActivity;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.NetworkSpeedActivity;
import cydaza.pro.activity.NotificationsActivity;
import cydaza.pro.activity.NotificationsWebActivity;
import cydaza.pro.activity.ProfileActivity;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.WebActivity;
import cydaza.pro.activity.epg.EPGTwoActivity;
import cydaza.pro.activity.player.YouTubePlayerActivity;
import cydaza.pro.activity.setting.SettingActivity;
import cydaza.pro.activity.setting.SettingFormatActivity;
import cydaza.pro.activity.setting.SettingGeneralActivity;
import cydaza.pro.activity.setting.SettingMultiScreenActivity;
import cydaza.pro.activity.setting.SettingUIActivity;
import app.activity.listeners.MediaLoadTask;
import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {
    /**
     * Provides iptvUrl for signing in, appPanelUrl for pages and ads, and reports(), the log of
     * problem reports the panel received.
     */
    private StandInServers servers;
    private Context app;

    /**
     * Empties the notification list, the ad image and the session counter. The categories test
     * expects sessionCount to be exactly 1 after one tap, and the interstitial test expects no ad
     * until it loads one.
     */
    @Before
    public void setUp() {
        servers = TestSupport.servers();
        app = RuntimeEnvironment.getApplication();
        AppConfig.notificationList.clear();
        AppConfig.adsImage = "";
        AppConfig.sessionCount = 0;
    }

    // ---- helpers: act on the screen as a person ----

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() runs create, start and resume, so the returned activity is already drawn and its
        // views can be clicked.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    private SharedPreferences sph() {
        // The same store the app writes its settings and login state to, so tests can both seed
        // values and check saved ones.
        return app.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);
    }

    /** All texts under a view, one string. */
    private static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // Only visible TextViews add text, and ViewGroups are searched even when they are text
        // views themselves. Hidden labels therefore never match tapRow or the content checks.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the row of the list whose texts contain text (the row, or its first view that listens). */
    private static void tapRow(RecyclerView list, String text) {
        // The first row whose joined texts contain text wins, as a plain substring match. Because
        // each text ends with a bar, "Notifications |" matches only the row whose label is exactly
        // "Notifications" and not "Notification settings".
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row).contains(text)) {
                assertTrue(text, tapFirst(row));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    private static boolean tapFirst(View v) {
        // Returns the result of the first click listener found depth-first. False means nothing
        // under the view listens, which tapRow turns into a failed assertion.
        if (v.hasOnClickListeners()) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tapFirst(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static Dialog dialog() {
        // Robolectric's most recent dialog, so a dialog left open can be found by the next call.
        // That is why the parental dialog is dismissed before the report row is tapped.
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    private static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    /** Signs in to the IPTV stand-in with the sign-in form, then lets the home screen load the catalogue and notifications. */
    private Activity signIn() {
        SignInActivity signIn = start(SignInActivity.class);
        ((EditText) signIn.findViewById(R.id.input_user_url)).setText(servers.iptvUrl);
        ((EditText) signIn.findViewById(R.id.input_user_username)).setText("demo");
        ((EditText) signIn.findViewById(R.id.input_user_password)).setText("demo123");
        ((EditText) signIn.findViewById(R.id.input_user_note)).setText("Living room");
        signIn.findViewById(R.id.signin_btn).performClick();
        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity still returns it for building the home screen.
        assertTrue(idleUntil(() -> shadowOf(signIn).peekNextStartedActivity() != null, 10000));
        Intent home = shadowOf(signIn).getNextStartedActivity();
        Activity h = Robolectric.buildActivity(classOf(home), home).setup().get();
        SharedPreferences json = app.getSharedPreferences("streambox_json", Context.MODE_PRIVATE);
        // The home screen is built from whatever class sign-in started. The helper waits until it
        // has stored live categories and movies and has loaded notifications, up to 10000 ms.
        assertTrue(idleUntil(() -> json.getString("json_live_cat", null) != null
                && json.getString("json_movie", null) != null && !AppConfig.notificationList.isEmpty(), 10000));
        return h;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The intent names its target by string, so the class is loaded by reflection. A
            // missing class fails the test as an AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        // Explicit intents report their class name. Implicit ones, such as the Wi-Fi settings
        // screen, report their action, so both kinds fit one table.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    // ---- 1. the settings grid ----

    @Test
    public void settingsGridRowsOpenTheirScreensAndActions() throws Exception {
        // The "Send my ID" row appends this username to the contact URL.
        sph().edit().putString("username", "demo").commit();
        File cached = new File(app.getCacheDir(), "posters/one.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 3 << 20 is 3,145,728 bytes, which the grid shows as "3.00 MB", so one MB here is
            // 1,048,576 bytes.
            out.write(new byte[3 << 20]);
        }
        SettingActivity s = start(SettingActivity.class);
        RecyclerView grid = s.findViewById(R.id.setting_list);
        assertTrue(texts(grid), texts(grid).contains("Clear cache (3.00 MB)"));

        // Each row's label paired with the class or action its tap must start. The checks consume
        // one started intent per row, in table order.
        String[][] screens = {{"General", SettingGeneralActivity.class.getName()}, {"Interface", SettingUIActivity.class.getName()},
                {"Stream format", SettingFormatActivity.class.getName()}, {"Multi-screen", SettingMultiScreenActivity.class.getName()},
                {"Notifications |", NotificationsActivity.class.getName()}, {"Profile", ProfileActivity.class.getName()},
                {"Speed test", NetworkSpeedActivity.class.getName()}, {"About", AboutUsActivity.class.getName()},
                {"Wi-Fi", "android.settings.WIFI_SETTINGS"}, {"Notification settings", "android.settings.APP_NOTIFICATION_SETTINGS"}};
        for (String[] row : screens) {
            tapRow(grid, row[0]);
            assertEquals(row[0], row[1], started(s));
        }
        tapRow(grid, "Share app");
        Intent chooser = shadowOf(s).getNextStartedActivity();
        // The share row wraps an ACTION_SEND intent in a chooser. The inner intent is read from
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(s.getString(R.string.share_link)));
        tapRow(grid, "Send my ID");
        assertEquals(s.getString(R.string.contact_url) + "Meu ID: demo", shadowOf(s).getNextStartedActivity().getDataString());

        tapRow(grid, "Parental password");
        assertNotNull(dialog().findViewById(R.id.et_new_password));
        dialog().dismiss();

        tapRow(grid, "Report a problem");
        Dialog report = dialog();
        // Sending an empty report sets err_report_must on the text box and sends nothing.
        report.findViewById(R.id.btn_dialog_send).performClick();
        assertEquals(s.getString(R.string.err_report_must), ((EditText) report.findViewById(R.id.et_report)).getError());
        int before = servers.reports().size();
        type(report, R.id.et_report, "Sound is missing");
        report.findViewById(R.id.btn_dialog_send).performClick();
        assertTrue(idleUntil(() -> servers.reports().size() > before, 10000));
        assertTrue(idleUntil(() -> !report.isShowing(), 5000)); // the form closes once the panel answers
        // The newest logged report carries the typed text as report_msg and the row label as
        // post_id.
        Map<String, Object> sent = servers.reports().get(servers.reports().size() - 1);
        assertEquals("Sound is missing", sent.get("report_msg"));
        assertEquals("Report a problem", sent.get("post_id"));

        tapRow(grid, "Clear cache");
        // After clearing, the label shows "(0 MB)" without decimals, unlike the "3.00 MB" shown
        // earlier, and the cached file is gone.
        assertTrue(idleUntil(() -> texts(grid).contains("Clear cache (0 MB)"), 5000));
        assertFalse(cached.exists());
    }

    // ---- 2. general settings ----

    @Test
    public void generalSettingsAreSavedAndShownAgain() {
        SettingGeneralActivity g = start(SettingGeneralActivity.class);
        g.findViewById(R.id.general_live_limit).performClick();
        // The fifth live-limit choice is saved and later shows as "50".
        dialog().findViewById(R.id.rb_choice_5).performClick();
        dialog().findViewById(R.id.btn_dialog_save).performClick();
        g.findViewById(R.id.general_movie_limit).performClick();
        dialog().findViewById(R.id.rb_choice_1).performClick();
        // The movie-limit choice is made and then cancelled, so the reopened screen still shows
        // the default "20".
        dialog().findViewById(R.id.btn_dialog_cancel).performClick();
        g.findViewById(R.id.general_add_data).performClick();
        // The fourth add-data choice stores 7 under add_data, and the label shows it with 7 first.
        dialog().findViewById(R.id.rb_choice_4).performClick();
        dialog().findViewById(R.id.btn_dialog_save).performClick();
        g.agentNameInput.setText("TestAgent/1.0");
        g.autoplayBox.setChecked(true);
        g.splashAudioBox.setChecked(false);
        g.findViewById(R.id.general_save).performClick();
        // Waits 700 ms after Save, so the saved values are in place before the screen is built
        // again.
        idle(700);

        SettingGeneralActivity again = start(SettingGeneralActivity.class);
        assertEquals("50", again.liveLimitView.getText().toString());
        assertEquals("20", again.movieLimitView.getText().toString()); // cancelled: unchanged
        assertEquals(7, sph().getInt("add_data", 0));
        assertTrue(again.addDataView.getText().toString().startsWith("7"));
        assertEquals("TestAgent/1.0", again.agentNameInput.getText().toString());
        assertTrue(again.autoplayBox.isChecked());
        assertFalse(again.splashAudioBox.isChecked());
    }

    @Test
    public void playlistLoginsDoNotStoreAutoplay() {
        sph().edit().putString("login_type", "playlist").commit();
        SettingGeneralActivity g = start(SettingGeneralActivity.class);
        // For a playlist login the autoplay box is hidden, and ticking it anyway must not write
        // is_autoplay_epg on save.
        assertEquals(View.GONE, g.autoplayBox.getVisibility());
        g.autoplayBox.setChecked(true);
        g.findViewById(R.id.general_save).performClick();
        idle(700);
        assertFalse(sph().contains("is_autoplay_epg"));
    }

    // ---- 3. stream format, interface, multi-screen ----

    @Test
    public void formatInterfaceAndMultiScreenAreSavedAndShownAgain() {
        SettingFormatActivity f = start(SettingFormatActivity.class);
        f.findViewById(R.id.format_m3u8).performClick();
        f.findViewById(R.id.format_save).performClick();
        idle(700);
        // A freshly built format screen must show the m3u8 option checked again.
        assertTrue(((Checkable) start(SettingFormatActivity.class).findViewById(R.id.format_m3u8)).isChecked());

        // Cleared first, so the assertion after saving proves it was this save that raised the
        // flag.
        AppConfig.settingsChanged = Boolean.FALSE;
        SettingUIActivity ui = start(SettingUIActivity.class);
        ui.findViewById(R.id.theme_glossy).performClick();
        ((Checkable) ui.findViewById(R.id.ui_cast)).setChecked(false);
        ((Checkable) ui.findViewById(R.id.shimmer_home)).setChecked(false);
        ui.findViewById(R.id.save).performClick();
        idle(700);
        // The glossy theme is stored as theme_page 2. shimmer_details was not touched and must
        // stay checked.
        assertEquals(2, sph().getInt("theme_page", -1));
        assertTrue(AppConfig.settingsChanged);
        SettingUIActivity uiAgain = start(SettingUIActivity.class);
        assertTrue(uiAgain.findViewById(R.id.theme_glossy).isSelected());
        assertFalse(((Checkable) uiAgain.findViewById(R.id.ui_cast)).isChecked());
        assertFalse(((Checkable) uiAgain.findViewById(R.id.shimmer_home)).isChecked());
        assertTrue(((Checkable) uiAgain.findViewById(R.id.shimmer_details)).isChecked());

        SettingMultiScreenActivity m = start(SettingMultiScreenActivity.class);
        m.findViewById(R.id.multi_screen_pick).performClick();
        // Picking three screens saves screen_data at once without a separate save, and the label
        // is formatted with that count.
        dialog().findViewById(R.id.btn_screen_3).performClick();
        idle(700);
        assertEquals(3, sph().getInt("screen_data", 0));
        assertEquals(m.getString(R.string.setting_screen_layout, 3), m.screenView.getText().toString());
    }

    // ---- 4. parental password ----

    @Test
    public void parentalPasswordIsSetChangedAndAskedForLockedCategories() {
        SettingActivity s = start(SettingActivity.class);
        RecyclerView grid = s.findViewById(R.id.setting_list);
        tapRow(grid, "Parental password");
        Dialog set = dialog();
        // With no password stored, the old-password field is hidden and only new and confirm are
        // asked for.
        assertEquals(View.GONE, set.findViewById(R.id.et_old_password).getVisibility()); // none stored yet
        type(set, R.id.et_new_password, "1234");
        type(set, R.id.et_confirm_password, "1243");
        set.findViewById(R.id.btn_dialog_save).performClick();
        // A confirm value that differs from the new one sets err_repass on the confirm field and
        // keeps the dialog open.
        assertEquals(s.getString(R.string.err_repass), ((EditText) set.findViewById(R.id.et_confirm_password)).getError());
        type(set, R.id.et_confirm_password, "1234");
        set.findViewById(R.id.btn_dialog_save).performClick();
        assertFalse(set.isShowing());
        String stored = sph().getString("adult_password", "");
        assertNotEquals("1234", stored); // kept encoded
        // The stored value decodes with ContextHelper(app, 16), the same encoding PlaylistJobsTest
        // writes directly.
        assertEquals("1234", new helper.ContextHelper(app, 16).decode(stored));

        tapRow(grid, "Parental password");
        Dialog change = dialog();
        assertEquals(View.VISIBLE, change.findViewById(R.id.et_old_password).getVisibility());
        type(change, R.id.et_old_password, "9999");
        type(change, R.id.et_new_password, "4321");
        type(change, R.id.et_confirm_password, "4321");
        change.findViewById(R.id.btn_dialog_save).performClick();
        // Once a password exists, a wrong old password sets err_passmatch and saves nothing.
        assertEquals(s.getString(R.string.err_passmatch), ((EditText) change.findViewById(R.id.et_old_password)).getError());
        type(change, R.id.et_old_password, "1234");
        change.findViewById(R.id.btn_dialog_save).performClick();
        assertFalse(change.isShowing());

        // a category whose name marks it adult asks for the password before its channels show
        app.getSharedPreferences("streambox_json", Context.MODE_PRIVATE).edit()
                .putString("json_live_cat", "[{\"category_id\":\"1\",\"category_name\":\"News\"},"
                        + "{\"category_id\":\"9\",\"category_name\":\"XXX Adults\"}]")
                .putString("json_live", "[{\"stream_id\":101,\"name\":\"News One\",\"category_id\":\"1\"},"
                        + "{\"stream_id\":901,\"name\":\"Late Show\",\"category_id\":\"9\"}]").commit();
        // The live screen reads the two categories and channels written to "streambox_json" just
        // above. There is no sign-in, so no server data is involved.
        LiveTvActivity live = start(LiveTvActivity.class);
        idle(500);
        RecyclerView categories = live.findViewById(R.id.live_categories);
        RecyclerView channels = live.findViewById(R.id.live_channels);
        tapRow(categories, "XXX Adults");
        idle(300);
        Dialog lock = dialog();
        assertTrue(lock.isShowing());
        assertFalse(texts(channels).contains("Late Show"));
        ((EditText) lock.findViewById(R.id.et_dialog_password)).setText("1234"); // the old one
        lock.findViewById(R.id.btn_dialog_ok).performClick();
        // The replaced password 1234 is refused with wrong_password, and the channels stay hidden
        // until 4321 is entered.
        assertEquals(live.getString(R.string.wrong_password), ((EditText) lock.findViewById(R.id.et_dialog_password)).getError());
        assertTrue(lock.isShowing());
        ((EditText) lock.findViewById(R.id.et_dialog_password)).setText("4321");
        lock.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(lock.isShowing());
        assertTrue(idleUntil(() -> texts(channels).contains("Late Show"), 5000));
    }

    // ---- 5. profile ----

    @Test
    public void profileShowsTheSignedInAccount() {
        signIn();
        ProfileActivity p = start(ProfileActivity.class);
        assertEquals("demo", ((TextView) p.findViewById(R.id.usernameView)).getText().toString());
        // Connections, expiry and status come from the account the server returns at sign-in. The
        // note typed at sign-in is shown as the package.
        assertEquals("0 / 2", ((TextView) p.findViewById(R.id.connectionsView)).getText().toString());
        assertEquals("January 01, 2030", ((TextView) p.findViewById(R.id.expirationView)).getText().toString());
        assertEquals("Living room", ((TextView) p.findViewById(R.id.packageView)).getText().toString());
        assertEquals(View.VISIBLE, p.activeStatusView.getVisibility());
        assertEquals(View.GONE, p.inactiveStatusView.getVisibility());

        // A status other than the active one hides the active badge and shows the stored text in
        // the inactive view.
        sph().edit().putString("status", "Expired").commit();
        ProfileActivity expired = start(ProfileActivity.class);
        assertEquals(View.GONE, expired.activeStatusView.getVisibility());
        assertEquals("Expired", expired.inactiveStatusView.getText().toString());
    }

    // ---- 6. notifications ----

    @Test
    public void notificationsListAndTapShowsItsBody() {
        NotificationsActivity empty = start(NotificationsActivity.class);
        // Before sign-in no notifications are loaded, so the list is hidden and the placeholder is
        // shown.
        assertEquals(View.GONE, empty.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, empty.placeholderContainer.getVisibility());

        Activity home = signIn(); // the home loads the app panel's notifications
        home.findViewById(R.id.home_notifications).performClick();
        NotificationsActivity n = start(NotificationsActivity.class, shadowOf(home).getNextStartedActivity());
        String rows = texts(n.recyclerView);
        // Rows show date, title and summary, newest first.
        assertTrue(rows, rows.startsWith("6 Jan 2024, 00:00|Maintenance|Tonight|") && rows.contains("1 Jan 2024, 00:00|New channels|Sports|"));
        tapRow(n.recyclerView, "New channels");
        Intent open = shadowOf(n).getNextStartedActivity();
        assertEquals(NotificationsWebActivity.class.getName(), open.getComponent().getClassName());
        NotificationsWebActivity page = start(NotificationsWebActivity.class, open);
        // The body is loaded into the WebView with loadDataWithBaseURL. Only the tapped
        // notification's body may appear in it.
        String html = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h3>Two sports channels</h3>"));
        assertFalse(html.contains("servers restart"));
    }

    // ---- 7. speed test ----

    @Test
    public void speedTestMeasuresADownloadFromThePanel() throws Exception {
        signIn();
        NetworkSpeedActivity speed = start(NetworkSpeedActivity.class);
        // While this is open, the download thread measures against the real clock. The button is
        // hidden as the test starts, and the join waits up to 20000 ms for the thread.
        try (AutoCloseable clock = AppHost.followRealTime()) { // the download takes real time, as on a device
            speed.findViewById(R.id.btnTest).performClick();
            assertEquals(View.GONE, speed.findViewById(R.id.btnTest).getVisibility());
            assertTrue(idleUntil(() -> speed.testThread != null, 2000));
            speed.testThread.join(20000);
        }
        assertTrue(idleUntil(() -> speed.totalSpeedText.getText().length() > 0, 20000));
        // The result shows one decimal digit followed by " Mbps".
        assertTrue(speed.totalSpeedText.getText().toString(), speed.totalSpeedText.getText().toString().matches(".*\\d+\\.\\d Mbps"));
        assertTrue(NetworkSpeedActivity.currentSpeed > 0);
        // 4 MiB is 4,194,304 bytes, or 33,554,432 bits. Over 1 ms that is 33,554.432 Mbps, so any
        // speed below 33554.4 must come from a measured time longer than that floor.
        assertTrue(NetworkSpeedActivity.currentSpeed < 33554.4f); // not 4 MiB over the 1 ms that a zero time is raised to
        assertTrue(idleUntil(() -> speed.findViewById(R.id.btnTest).getVisibility() == View.VISIBLE, 2000));

        // a server without the test file: no speed is made up
        sph().edit().putString("url", servers.appPanelUrl).commit();
        NetworkSpeedActivity failed = start(NetworkSpeedActivity.class);
        failed.findViewById(R.id.btnTest).performClick();
        assertTrue(idleUntil(() -> failed.totalSpeedText.getText().length() > 0, 20000));
        assertEquals(failed.getString(R.string.speed_test_failed), failed.totalSpeedText.getText().toString());
    }

    // ---- 8. web pages, about, categories through the ad gate, interstitial, trailers ----

    @Test
    public void webPageAndAboutShowTheirContent() {
        String terms = servers.appPanelUrl + "/terms.php";
        // The page title and URL come only from the web_title and web_url extras. The back button
        // finishes the activity.
        WebActivity web = start(WebActivity.class, new Intent(app, WebActivity.class)
                .putExtra("web_url", terms).putExtra("page_title", "Terms"));
        assertEquals("Terms", ((TextView) web.findViewById(R.id.web_title)).getText().toString());
        assertEquals(terms, shadowOf(web.webView).getLastLoadedUrl());
        web.findViewById(R.id.web_back).performClick();
        assertTrue(web.isFinishing());

        AboutUsActivity about = start(AboutUsActivity.class);
        // The version label is about_version formatted with "1.0".
        assertEquals(about.getString(R.string.about_version, "1.0"), ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }

    @Test
    public void categoriesOpenTheGuideThroughTheAdGate() {
        signIn();
        CategoriesActivity c = start(CategoriesActivity.class);
        // Four category rows come from the signed-in catalogue. Tapping "Sports" starts the guide
        // with cat_id "2" and counts one opening in sessionCount.
        assertTrue(idleUntil(() -> c.recyclerView.getChildCount() == 4, 5000));
        tapRow(c.recyclerView, "Sports");
        Intent guide = shadowOf(c).getNextStartedActivity(); // the stand-in has no ad: the item opens at once
        assertEquals(EPGTwoActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals("2", guide.getStringExtra("cat_id"));
        assertEquals("Sports", guide.getStringExtra("cat_name"));
        assertEquals(1, AppConfig.sessionCount);

        // Without json_live_cat the screen shows its empty container and hides the list.
        app.getSharedPreferences("streambox_json", Context.MODE_PRIVATE).edit().remove("json_live_cat").commit();
        CategoriesActivity none = start(CategoriesActivity.class);
        assertTrue(idleUntil(() -> none.emptyContainer.getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, none.recyclerView.getVisibility());
    }

    @Test
    public void theFifteenthOpeningOpensTheInterstitialOverTheItem() {
        signIn();
        CategoriesActivity c = start(CategoriesActivity.class);
        assertTrue(idleUntil(() -> c.recyclerView.getChildCount() == 4, 5000));
        // Taps 1 to 14 start only the guide. The null check proves no interstitial came along with
        // any of them.
        for (int i = 1; i < 15; i++) {
            tapRow(c.recyclerView, "Sports");
            assertEquals(EPGTwoActivity.class.getName(), started(c));
            assertNull(shadowOf(c).getNextStartedActivity());
        }
        tapRow(c.recyclerView, "Sports");
        // On the 15th tap the guide is started first and the interstitial second, so the
        // interstitial is popped first and started() then finds the guide. sessionFlag is false
        // afterwards.
        Intent ad = shadowOf(c).getNextStartedActivity(); // the newest, so it shows over the guide
        assertEquals(InterstitialActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(EPGTwoActivity.class.getName(), started(c));
        assertFalse(AppConfig.sessionFlag);
        assertTrue(start(InterstitialActivity.class, ad).isFinishing()); // the licence was refused: no ad settings
    }

    @Test
    public void interstitialShowsThePanelsAdOrClosesWithoutOne() {
        assertTrue(start(InterstitialActivity.class).isFinishing()); // no ad loaded

        // Loads the panel's ad into AppConfig.adsImage, which decides whether the interstitial
        // stays open.
        new MediaLoadTask(app).execute(); // what the launcher runs once the licence is valid
        assertTrue(idleUntil(() -> !AppConfig.adsImage.isEmpty(), 10000));
        InterstitialActivity ad = start(InterstitialActivity.class);
        assertFalse(ad.isFinishing());
        assertTrue(idleUntil(() -> ad.loadingView.getVisibility() == View.GONE, 10000));
        // Tapping the image opens the panel's terms URL with ACTION_VIEW and closes the
        // interstitial.
        ad.findViewById(R.id.interstitial_image).performClick();
        Intent redirect = shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redirect.getAction());
        assertEquals(servers.appPanelUrl + "/terms.php", redirect.getDataString());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void trailerPlaysInTheYouTubePlayer() {
        signIn();
        DetailsMovieActivity d = start(DetailsMovieActivity.class, new Intent(app, DetailsMovieActivity.class)
                .putExtra("stream_id", "201").putExtra("stream_name", "The Long Road"));
        // Details are ready only when the loader is hidden and movieInfo is set. Both are needed
        // before the trailer button can act.
        assertTrue(idleUntil(() -> d.findViewById(R.id.epg_loading).getVisibility() == View.GONE && d.movieInfo != null, 10000));
        d.findViewById(R.id.details_trailer).performClick();
        Intent trailer = shadowOf(d).getNextStartedActivity();
        assertEquals(YouTubePlayerActivity.class.getName(), trailer.getComponent().getClassName());
        // The trailer id from the movie's info is passed as stream_id, and the player view must
        // load that id and be playing.
        assertEquals("dQw4w9WgXcQ", trailer.getStringExtra("stream_id"));
        YouTubePlayerActivity yt = start(YouTubePlayerActivity.class, trailer);
        assertTrue(idleUntil(() -> "dQw4w9WgXcQ".equals(yt.playerView.player.videoId), 3000));
        assertEquals(com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl.STATE_PLAYING, yt.playerView.player.state);

        DetailsMovieActivity noTrailer = start(DetailsMovieActivity.class, new Intent(app, DetailsMovieActivity.class)
                .putExtra("stream_id", "202").putExtra("stream_name", "Quiet Harbour"));
        assertTrue(idleUntil(() -> noTrailer.findViewById(R.id.epg_loading).getVisibility() == View.GONE && noTrailer.movieInfo != null, 10000));
        noTrailer.findViewById(R.id.details_trailer).performClick();
        // Movie 202 has no trailer, so the button starts nothing.
        assertNull(shadowOf(noTrailer).getNextStartedActivity());
    }

    // ---- 5. the saved settings take effect ----

    @Test
    public void untickedCastAndDownloadAreHiddenInMovieDetails() {
        signIn();
        // Also waits for json_series, so the series load finishes before the settings are changed
        // and the details screen opens.
        assertTrue(idleUntil(() -> app.getSharedPreferences("streambox_json", Context.MODE_PRIVATE).getString("json_series", null) != null, 10000));
        SettingUIActivity ui = start(SettingUIActivity.class);
        ((Checkable) ui.findViewById(R.id.ui_cast)).setChecked(false);
        ((Checkable) ui.findViewById(R.id.ui_download)).setChecked(false);
        ui.findViewById(R.id.save).performClick();
        idle(700);
        DetailsMovieActivity d = start(DetailsMovieActivity.class, new Intent(app, DetailsMovieActivity.class)
                .putExtra("stream_id", "201").putExtra("stream_name", "The Long Road"));
        assertTrue(idleUntil(() -> d.findViewById(R.id.epg_loading).getVisibility() == View.GONE && d.movieInfo != null, 10000));
        // With cast and download unticked, the details screen hides the download button, the cast
        // heading and the cast list.
        assertEquals(View.GONE, d.findViewById(R.id.details_download).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_all_cast).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.recycler_cast).getVisibility());
    }

    @Test
    public void launcherPlaysTheStartSoundUnlessTurnedOff() {
        List<MediaPlayer> sounds = new ArrayList<>();
        // Every media source gets a 200 ms duration, so the start sound can be prepared. The
        // create listener records every MediaPlayer the app makes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
        LauncherActivity on = start(LauncherActivity.class);
        // One launcher start makes exactly one player and starts it. The test then waits for the
        // error panel before moving on.
        assertEquals(1, sounds.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(sounds.get(0)).getState());
        assertTrue(idleUntil(() -> on.errorPanel.getVisibility() == View.VISIBLE, 10000));

        SettingGeneralActivity g = start(SettingGeneralActivity.class);
        g.splashAudioBox.setChecked(false);
        g.findViewById(R.id.general_save).performClick();
        idle(700);
        LauncherActivity off = start(LauncherActivity.class);
        assertTrue(idleUntil(() -> off.errorPanel.getVisibility() == View.VISIBLE, 10000));
        // With splash audio turned off, a second launcher creates no new player, so the count
        // stays at 1.
        assertEquals(1, sounds.size());
    }
}
