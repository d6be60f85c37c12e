/*
 * Robolectric tests that walk through the app's launcher, login menu and each login screen the way
 * a user would. They start activities, type into fields, tap list rows and dialog buttons, and
 * then check several results: the next started Intent, the latest toast, view visibility, the
 * "streambox_sph" preferences and the DatabaseHelper account table. Work that finishes in the
 * background is polled with idleUntil, bounded at 10000 ms. The private helpers at the end lay the
 * window out at 1280x720, read row texts, find the view in a row that holds a listener, and decode
 * the on-screen QR bitmap with ZXing.
 */
package cydaza.pro;

import static cydaza.pro.TestSupport.idle;
import static cydaza.pro.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.model.ServerItem;
import app.model.UserItem;
import config.AppConfig;
import cydaza.pro.activity.AddPlaylistActivity;
import cydaza.pro.activity.AddSingleURLActivity;
import cydaza.pro.activity.DownloadActivity;
import cydaza.pro.activity.LauncherActivity;
import cydaza.pro.activity.ui.LocalStorageActivity;
import cydaza.pro.activity.SelectPlayerActivity;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.WebActivity;
import cydaza.pro.activity.ui.OneUIActivity;
import cydaza.pro.activity.ui.PlaylistActivity;
import database.DatabaseHelper;
import standin.StandInServers;

/** The start, the login menu and every way to log in, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * Supplies the addresses the logins point at (iptvUrl, appPanelUrl); a new one is fetched
     * before every test.
     */
    private StandInServers servers;
    private Context app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        servers = TestSupport.servers();
        app = RuntimeEnvironment.getApplication();
        // The same preference file the screens write, so tests seed flags here and read the saved
        // login back from it.
        prefs = app.getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        // AppConfig.blacklist is static, so an entry one test adds would otherwise refuse logins
        // in every later test in the same process.
        AppConfig.blacklist.clear();
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    public void launcherShowsTheLicenceRefusalAndOpensNothingElse() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        View error = a.findViewById(R.id.launcher_error);
        // The licence result arrives asynchronously, so the error panel is polled for rather than
        // checked right after setup.
        assertTrue(idleUntil(() -> error.getVisibility() == View.VISIBLE, 10000));
        String message = text(a, R.id.launcher_error_message);
        // Either refusal text passes, so the test holds whether the code is absent or rejected.
        assertTrue(message, message.equals("Purchase code missing") || message.equals("Invalid purchase code"));
        assertEquals(View.GONE, a.progressView.getVisibility());
        idle(700); // longer than the 500 ms a valid licence would wait before leaving
        // A refused licence leaves the user on this screen: nothing is started and the launcher is
        // not finishing.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginMenuShowsIdAndQrHidesFlaggedRowsAndOpensEachScreen() throws Exception {
        // With select_stream off, the menu leaves out the stream_user_app row, which the assertion
        // on titles below checks.
        prefs.edit().putBoolean("select_stream", false).commit();
        SelectPlayerActivity a = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
        assertEquals("demo-device", text(a, R.id.device_id));
        // The QR code encodes the qr_player_url string followed by the same device id shown in the
        // text view.
        assertEquals(a.getString(R.string.qr_player_url) + "demo-device", qrText(a));

        List<String> titles = rowTexts(list(a, R.id.menu_list));
        assertFalse(titles.contains(a.getString(R.string.stream_user_app)));
        // Each pair is a row title and the activity that row must open; null marks the row that
        // opens an ACTION_VIEW Intent carrying the device id text instead.
        Object[][] expected = {
                {R.string.mobile_application_id, SignInDeviceActivity.class},
                {R.string.xui_one_user_app, SignInActivity.class},
                {R.string.settings_residente, UsersListActivity.class},
                {R.string.playlist, AddPlaylistActivity.class},
                {R.string.text_exo_media_player, AddSingleURLActivity.class},
                {R.string.settings_player, DownloadActivity.class},
                {R.string.settings_password_protection, null},
                {R.string.settings_exitapp, LocalStorageActivity.class}};
        // Together with the missing stream row, this count proves the menu shows exactly these
        // eight rows and no others.
        assertEquals(expected.length, titles.size());
        for (Object[] e : expected) {
            // A fresh menu for each row keeps the started-Intent queue holding only this tap's
            // Intent, so one row's result can't be read as another's.
            SelectPlayerActivity menu = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
            String title = menu.getString((Integer) e[0]);
            // If the title is not listed, indexOf gives -1, getChildAt returns null and the tap
            // throws, failing the test.
            tap(row(list(menu, R.id.menu_list), rowTexts(list(menu, R.id.menu_list)).indexOf(title)), false);
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertNotNull(title, next);
            if (e[1] == null) {
                assertEquals(Intent.ACTION_VIEW, next.getAction());
                assertTrue(next.getDataString(), next.getDataString().endsWith("Meu Id: demo-device"));
            } else {
                assertEquals(title, ((Class<?>) e[1]).getName(), next.getComponent().getClassName());
            }
        }
        // The xui_one_user_app row passes "xtream" in the "from" extra, which picks the
        // SignInActivity variant used in the next tests.
        assertEquals("xtream", startedFrom(R.string.xui_one_user_app));
        assertEquals("videos", prefs.getString("login_type", ""));

        // Exit asks first: the activity is still alive after the button and finishes only once yes
        // is pressed in the latest dialog.
        a.findViewById(R.id.exit_button).performClick();
        assertFalse(a.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void xtreamLoginRefusesWrongPasswordThenSavesAccountAndOpensHome() throws Exception {
        SignInActivity a = signIn("xtream");
        assertEquals(a.getString(R.string.qr_login_url) + "demo-device", qrText(a));
        // This button opens a browser Intent whose data is the playlist_url string followed by the
        // device id.
        a.findViewById(R.id.select_m3u_input).performClick();
        assertEquals(a.getString(R.string.playlist_url) + "demo-device", shadowOf(a).getNextStartedActivity().getDataString());
        type(a, R.id.input_user_url, servers.iptvUrl);
        type(a, R.id.input_user_username, "demo");
        type(a, R.id.input_user_password, "wrong");
        // A wrong password is checked against the server in the background; the failure shows as a
        // toast, nothing is started and the form stays visible.
        a.findViewById(R.id.signin_btn).performClick();
        String refused = a.getString(R.string.login_failed);
        assertTrue(idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(View.VISIBLE, a.findViewById(R.id.login_form).getVisibility());

        // The eye button flips only the password field between masked and plain text; the username
        // field is untouched and a second click masks again.
        EditText password = a.findViewById(R.id.input_user_password);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        a.findViewById(R.id.input_show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertFalse(((EditText) a.findViewById(R.id.input_user_username)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        a.findViewById(R.id.input_show_password).performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        type(a, R.id.input_user_password, "demo123");
        type(a, R.id.input_user_note, "Living room");
        a.findViewById(R.id.signin_btn).performClick();
        // A correct login also completes asynchronously, so awaitStart polls for the started
        // Intent.
        Intent home = awaitStart(a);
        assertEquals(OneUIActivity.class.getName(), home.getComponent().getClassName());
        // Although the screen was opened with "xtream", the stored login_type is "one_ui",
        // matching the OneUIActivity it opened.
        assertEquals("one_ui", prefs.getString("login_type", ""));
        assertEquals("demo", prefs.getString("username", ""));
        assertEquals("demo123", prefs.getString("password", ""));
        assertEquals("Living room", prefs.getString("any_name", ""));
        assertEquals("Active", prefs.getString("status", ""));
        assertEquals(2, prefs.getInt("stream_type", -1)); // the panel offers m3u8
        assertTrue(prefs.getBoolean("islogged", false) && prefs.getBoolean("autologin", false));
        assertFalse(prefs.getBoolean("first_open", true));
        // get(0) is the account this login just saved, since nothing else in this test stores one;
        // its type is recorded as "xui".
        UserItem saved = new DatabaseHelper(app).getUsers().get(0);
        assertEquals("Living room|demo|demo123|" + servers.iptvUrl + "|xui",
                saved.name + "|" + saved.username + "|" + saved.password + "|" + saved.url + "|" + saved.type);
    }

    @Test
    public void streamLoginTakesTheServerFromTheDnsList() {
        // is_stream_dns turns on the server list; the last two lines of this test show that
        // turning it off hides the list.
        prefs.edit().putBoolean("is_stream_dns", true).commit();
        DatabaseHelper db = new DatabaseHelper(app);
        // Servers go into both tables, but only the tbl_dns_stream one is listed, so the "stream"
        // variant reads only its own table.
        db.getWritableDatabase().execSQL("INSERT INTO tbl_dns_stream (name, url) VALUES (?, ?)", new Object[]{"Panel", servers.iptvUrl});
        db.getWritableDatabase().execSQL("INSERT INTO tbl_dns_xui (name, url) VALUES (?, ?)", new Object[]{"Other", "http://xui.invalid"});
        SignInActivity a = signIn("stream");
        RecyclerView dns = list(a, R.id.dns_list);
        assertEquals(View.VISIBLE, dns.getVisibility());
        assertEquals(2, rowTexts(dns).size()); // "Outros" and the stream table's server only
        // Picking a listed server hides form_container, so only username and password are typed,
        // and the login uses that server's URL.
        tap(row(dns, 1), false);
        assertEquals(View.GONE, a.findViewById(R.id.form_container).getVisibility());
        type(a, R.id.input_user_username, "trial");
        type(a, R.id.input_user_password, "trial1");
        a.findViewById(R.id.signin_btn).performClick();
        assertEquals(OneUIActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        assertEquals("stream", prefs.getString("login_type", ""));
        assertEquals(1, prefs.getInt("stream_type", -1)); // ts only
        assertEquals("trial", prefs.getString("any_name", "")); // the name defaults to the user
        assertEquals("stream", new DatabaseHelper(app).getUsers().get(0).type);

        prefs.edit().putBoolean("is_stream_dns", false).commit();
        assertEquals(View.GONE, signIn("stream").findViewById(R.id.dns_list).getVisibility());
    }

    @Test
    public void deviceLoginListsTheDevicesUsersAndLogsInWithTheTappedOne() {
        // The device's accounts are fetched from the panel in the background, so the test polls
        // until both rows are shown.
        SignInDeviceActivity a = Robolectric.buildActivity(SignInDeviceActivity.class).setup().get();
        assertEquals("ID - demo-device", text(a, R.id.device_id));
        RecyclerView users = list(a, R.id.content_grid);
        assertTrue(idleUntil(() -> rowTexts(users).size() == 2, 10000));
        assertTrue(rowTexts(users).get(1).contains("trial"));
        // Tapping a user row logs in with that account directly, with no form, saving login_type
        // "stream" and its username.
        tap(row(users, 1), false);
        assertEquals(OneUIActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        assertEquals("stream", prefs.getString("login_type", ""));
        assertEquals("trial", prefs.getString("username", ""));
        assertTrue(prefs.getBoolean("islogged", false));

        // The other buttons only navigate: one opens WebActivity on the panel's terms.php page,
        // the next opens the login menu.
        a.findViewById(R.id.select_other_login).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(servers.appPanelUrl + "/terms.php", web.getStringExtra("web_url"));
        a.findViewById(R.id.select_m3u_mag_device).performClick();
        assertEquals(SelectPlayerActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // A fresh screen is used because a's queue still holds earlier Intents; this button
        // restarts SignInDeviceActivity and finishes the current one.
        SignInDeviceActivity b = Robolectric.buildActivity(SignInDeviceActivity.class).setup().get();
        b.findViewById(R.id.select_m3u_input).performClick();
        assertEquals(SignInDeviceActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        assertTrue(b.isFinishing());
    }

    @Test
    public void savedUsersLogInLoadPlaylistsDeleteAndShowTheEmptyView() {
        DatabaseHelper db = new DatabaseHelper(app);
        // The id is left empty; accounts are listed in the order saved, so "Kitchen" is row 0 and
        // the playlist row 1.
        db.saveAccount(new UserItem("", "Kitchen", "demo", "demo123", servers.iptvUrl, "xui"));
        String m3u = servers.iptvUrl + "/get.php?username=demo&password=demo123&type=m3u_plus";
        // A playlist account stores its name in the username and password fields too, and its URL
        // is an m3u request with the credentials inside.
        db.saveAccount(new UserItem("", "My list", "My list", "My list", m3u, "playlist"));

        UsersListActivity a = usersList();
        assertEquals(2, rowTexts(list(a, R.id.content_grid)).size());
        assertTrue(rowTexts(list(a, R.id.content_grid)).get(0).contains("Kitchen"));
        // An "xui" account opens OneUIActivity with login_type "one_ui", while a "playlist"
        // account opens PlaylistActivity with "playlist".
        tap(row(list(a, R.id.content_grid), 0), false);
        assertEquals(OneUIActivity.class.getName(), awaitStart(a).getComponent().getClassName());
        assertEquals("one_ui", prefs.getString("login_type", ""));

        UsersListActivity b = usersList();
        tap(row(list(b, R.id.content_grid), 1), false);
        assertEquals(PlaylistActivity.class.getName(), awaitStart(b).getComponent().getClassName());
        assertEquals("playlist", prefs.getString("login_type", ""));

        UsersListActivity c = usersList();
        // Row 0 is long-pressed twice because after the first delete the remaining account moves
        // up to row 0; idle(100) lets the delete and list refresh run before the next press.
        for (int i = 0; i < 2; i++) {
            tap(row(list(c, R.id.content_grid), 0), true);
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_yes).performClick();
            idle(100);
        }
        assertTrue(db.getUsers().isEmpty());
        assertTrue(rowTexts(list(c, R.id.content_grid)).isEmpty());
        // Removing the last one shows the empty view on the same screen.
        assertEquals(View.VISIBLE, c.findViewById(R.id.empty_container).getVisibility());
        assertEquals(View.GONE, c.findViewById(R.id.content_grid).getVisibility());

        // A screen opened with no accounts shows the empty view at once, and its continue button
        // leads back to the login menu.
        UsersListActivity d = usersList();
        assertEquals(View.VISIBLE, d.findViewById(R.id.empty_container).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.content_grid).getVisibility());
        d.findViewById(R.id.btn_continue).performClick();
        assertEquals(SelectPlayerActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- the rules the logins rest on ---------------------------------------------------------

    @Test
    public void signInFormRefusesEmptyFieldsTrailingSpacesBlacklistedAndUnreachableHosts() {
        SignInActivity a = signIn("xtream");
        // With every field empty, all three get error_field_required and focus goes to the URL
        // field, the first of them.
        a.findViewById(R.id.signin_btn).performClick();
        String required = a.getString(R.string.error_field_required);
        for (int id : new int[]{R.id.input_user_url, R.id.input_user_username, R.id.input_user_password}) {
            assertEquals(required, String.valueOf(((EditText) a.findViewById(id)).getError()));
        }
        assertTrue(a.findViewById(R.id.input_user_url).isFocused());

        type(a, R.id.input_user_url, servers.iptvUrl);
        type(a, R.id.input_user_username, "demo");
        // A trailing space in the password is refused with its own error, separate from the
        // empty-field check.
        type(a, R.id.input_user_password, "demo123 ");
        a.findViewById(R.id.signin_btn).performClick();
        assertEquals(a.getString(R.string.error_field_end_space), String.valueOf(((EditText) a.findViewById(R.id.input_user_password)).getError()));

        type(a, R.id.input_user_password, "demo123");
        // A blacklist entry for this host makes the otherwise valid form refused with the toast
        // "Blacklist"; idle(300) gives any late start a chance to appear before asserting none.
        AppConfig.blacklist.add(new ServerItem("blocked", "127.0.0.1"));
        a.findViewById(R.id.signin_btn).performClick();
        assertEquals("Blacklist", ShadowToast.getTextOfLatestToast());
        idle(300);
        assertNull(shadowOf(a).getNextStartedActivity());

        AppConfig.blacklist.clear();
        // A URL that can't be reached fails in the background with login_failed, and islogged
        // stays false.
        type(a, R.id.input_user_url, "not a url");
        a.findViewById(R.id.signin_btn).performClick();
        String refused = a.getString(R.string.login_failed);
        assertTrue(idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(prefs.getBoolean("islogged", false));
    }

    @Test
    public void deviceLoginWithoutUsersOrOfflineShowsItsMessageAndTheEmptyView() {
        // A device id with no accounts gets the err_no_data toast and the empty view, once the
        // lookup completes.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "unknown-device");
        SignInDeviceActivity a = Robolectric.buildActivity(SignInDeviceActivity.class).setup().get();
        String noData = a.getString(R.string.err_no_data);
        assertTrue(idleUntil(() -> noData.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_container).getVisibility());
        assertTrue(rowTexts(list(a, R.id.content_grid)).isEmpty());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the no_network_error toast is already shown after setup, so no
        // polling; idle(300) then confirms no rows arrive later.
        shadowOf(cm).setDefaultNetworkActive(false);
        SignInDeviceActivity b = Robolectric.buildActivity(SignInDeviceActivity.class).setup().get();
        assertEquals(b.getString(R.string.no_network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, b.findViewById(R.id.empty_container).getVisibility());
        idle(300);
        assertTrue(rowTexts(list(b, R.id.content_grid)).isEmpty());
    }

    // ---- acting as a person -------------------------------------------------------------------

    private SignInActivity signIn(String from) {
        // The "from" extra picks the variant of the sign-in screen, such as "xtream" or "stream".
        return Robolectric.buildActivity(SignInActivity.class, new Intent(app, SignInActivity.class).putExtra("from", from)).setup().get();
    }

    private UsersListActivity usersList() {
        UsersListActivity a = Robolectric.buildActivity(UsersListActivity.class).setup().get();
        idle(200);
        return a;
    }

    /**
     * Returns the "from" extra the tapped menu row puts on the Intent it starts, on a fresh menu.
     */
    private String startedFrom(int title) {
        SelectPlayerActivity menu = Robolectric.buildActivity(SelectPlayerActivity.class).setup().get();
        tap(row(list(menu, R.id.menu_list), rowTexts(list(menu, R.id.menu_list)).indexOf(menu.getString(title))), false);
        return shadowOf(menu).getNextStartedActivity().getStringExtra("from");
    }

    private static Intent awaitStart(Activity a) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the Intent it returns, so the first one found is kept in
        // next[0] and not lost on later polls.
        assertTrue(idleUntil(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null, 10000));
        return next[0];
    }

    /** What the screen's QR code says, read back from its pixels. */
    private static String qrText(Activity a) throws Exception {
        // Reads the pixels of the bitmap drawn into qrcode_img; the drawable must be a
        // BitmapDrawable or the cast throws.
        Bitmap qr = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.qrcode_img)).getDrawable()).getBitmap();
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells ZXing the image holds only the code, unrotated, so it is read without
        // searching a wider picture.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(Activity a, int id) {
        return a.findViewById(id);
    }

    private static View row(RecyclerView list, int n) {
        // A layout pass runs first because RecyclerView creates child views only when laid out; n
        // counts attached children, so only rows that fit the window can be reached.
        layout(list);
        return list.getChildAt(n);
    }

    private static void layout(View v) {
        // idle(20) first lets posted adapter updates run, so the measure sees the current rows.
        idle(20);
        View root = v.getRootView();
        // A fixed 1280x720 exact size makes the number of visible rows the same on every run.
        root.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1280, 720);
    }

    /** The texts of each row of a list, in order, joined by '|'. */
    private static List<String> rowTexts(RecyclerView list) {
        layout(list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            texts(list.getChildAt(i), texts);
            // Texts are gathered depth-first; a row with no TextView becomes an empty string but
            // still counts as a row.
            rows.add(String.join("|", texts));
        }
        return rows;
    }

    private static void texts(View v, List<String> into) {
        // EditText and Button extend TextView, so their text is collected too.
        if (v instanceof TextView) into.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), into);
    }

    /** Taps (or long-presses) a row where it listens: the row itself or its first listening view. */
    private static void tap(View row, boolean longPress) {
        // The target is the row itself or its first listening descendant in depth-first order; a
        // row with none fails with "no listener in row".
        View target = listening(row, longPress);
        assertNotNull("no listener in row", target);
        if (longPress) target.performLongClick();
        else target.performClick();
    }

    private static View listening(View v, boolean longPress) {
        // Once a view has the right kind of listener, its children are not searched.
        if (longPress ? v.hasOnLongClickListeners() : v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = listening(((ViewGroup) v).getChildAt(i), longPress);
                if (f != null) return f;
            }
        }
        // Null means nothing in this subtree listens for the requested kind of press.
        return null;
    }
}
