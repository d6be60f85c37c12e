/*
 * Drives the four themed home screens end to end, signing in against the servers that
 * TestSupport.servers() provides. pickTheme stores a theme through the interface settings screen,
 * and signIn submits the demo credentials and returns the intent of the home it launched. create
 * and start then build that home at different lifecycle stages, so a test can inspect it before or
 * after its loads answer. loaded polls the state the homes write: three date flags in
 * AccountSettings, the series JSON in the LocalStore preferences and the static AppConfig
 * notification list. Because that state lives in preferences and static fields, tests read it
 * through their own AccountSettings and SharedPreferences handles.
 */
package cydaza.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import config.AppConfig;
import cydaza.pro.activity.CategoriesActivity;
import cydaza.pro.activity.DownloadActivity;
import cydaza.pro.activity.LiveTvActivity;
import cydaza.pro.activity.MovieActivity;
import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.NotificationsActivity;
import cydaza.pro.activity.ProfileActivity;
import cydaza.pro.activity.RadioActivity;
import cydaza.pro.activity.SearchActivity;
import cydaza.pro.activity.SeriesActivity;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.setting.SettingActivity;
import cydaza.pro.activity.setting.SettingGeneralActivity;
import cydaza.pro.activity.setting.SettingUIActivity;
import cydaza.pro.activity.ui.BlackPantherActivity;
import cydaza.pro.activity.ui.GlossyActivity;
import cydaza.pro.activity.ui.MovieUIActivity;
import cydaza.pro.activity.ui.OneUIActivity;
import database.DatabaseHelper;
import popup.DialogHelper;
import storage.LocalStore;
import settings.AccountSettings;
import standin.StandInServers;

/** The four home screens: theme, catalogue refresh, reload, counts, MovieUI extras, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The card order matches HOMES, so pickTheme(n) selects the theme whose home is HOMES[n]; for
     * example, page 3 is MovieUIActivity.
     */
    static final int[] THEME_CARDS = {R.id.theme_one_ui, R.id.theme_black_panther, R.id.theme_glossy, R.id.theme_movie_ui};
    static final Class<?>[] HOMES = {OneUIActivity.class, BlackPantherActivity.class, GlossyActivity.class, MovieUIActivity.class};
    /**
     * These are the keys of the per-section last-update dates in AccountSettings. An empty value
     * means the section has no successful load, and loaded() treats that as not done.
     */
    static final String[] DATE_KEYS = {"date_tv", "date_movies", "date_series"};

    /**
     * Provides iptvUrl, the panel address typed into the sign-in form.
     */
    private StandInServers servers;
    private Context app;
    private AccountSettings account;

    @Before
    public void setUp() {
        servers = TestSupport.servers();
        app = RuntimeEnvironment.getApplication();
        // Built on the same application context the activities use, so it reads the flags and
        // login state they write.
        account = new AccountSettings(app);
    }

    /**
     * The preferences file where LocalStore caches the catalogue: json_live, json_movie,
     * json_series and size counters such as movie_size_all. Refresh writes these entries and
     * sign-out removes them.
     */
    private SharedPreferences json() {
        return app.getSharedPreferences(LocalStore.PREFS, Context.MODE_PRIVATE);
    }

    /** Taps a theme card on the interface settings screen. */
    private void pickTheme(int page) {
        // setup() runs the whole lifecycle, so the card's click listener is attached before the
        // tap. Only the stored theme matters afterwards, so the screen is finished right away.
        SettingUIActivity settings = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        settings.findViewById(THEME_CARDS[page]).performClick();
        settings.finish();
    }

    /** Signs in as demo on the sign-in screen (stream login when asked); returns the home it opens. */
    private Intent signIn(String server, boolean stream) {
        // Clearing the static list first means loaded() only passes once this sign-in has fetched
        // notifications again.
        AppConfig.notificationList.clear();
        Intent start = new Intent(app, SignInActivity.class);
        if (stream) {
            // The "stream" extra switches the screen to stream login. The first test shows that
            // this records login type "stream" instead of "one_ui".
            start.putExtra("from", "stream");
        }
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class, start).setup().get();
        ((EditText) signIn.findViewById(R.id.input_user_url)).setText(server);
        ((EditText) signIn.findViewById(R.id.input_user_username)).setText("demo");
        ((EditText) signIn.findViewById(R.id.input_user_password)).setText("demo123");
        signIn.findViewById(R.id.signin_btn).performClick();
        // Sign-in answers asynchronously and the screen finishes once it has launched a home.
        // Polling isFinishing waits up to 10000 for that before the intent is read.
        assertTrue("sign-in opens a home", TestSupport.idleUntil(signIn::isFinishing, 10000));
        // getNextStartedActivity removes the intent it returns, so a second call yields the next
        // launch or null.
        return shadowOf(signIn).getNextStartedActivity();
    }

    /** The home of intent, created only: its loads started and none has answered yet. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> create(Intent intent) throws Exception {
        // The class is taken from the intent's component, so one helper serves every theme. Only
        // create() runs, which leaves the section loads in flight for the test to observe.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).create();
    }

    private <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // Runs the remaining lifecycle steps in the order Robolectric's setup() uses, ending with
        // a visible home.
        return this.<T>create(intent).start().postCreate(null).resume().visible();
    }

    private boolean loaded() {
        for (String key : DATE_KEYS) {
            if (account.getDateFlag(key).isEmpty()) {
                return false;
            }
        }
        // All three dates must be stamped, the series JSON cached and at least one notification
        // received. A home with one section still loading therefore reads as not loaded.
        return json().getString("json_series", null) != null && !AppConfig.notificationList.isEmpty();
    }

    /** Signs in with the theme page, opens the home and waits until its three sections are loaded. */
    private <T extends Activity> T home(int page) throws Exception {
        pickTheme(page);
        // The theme has to be picked before signing in, because the intent signIn returns already
        // names the themed home.
        T home = this.<T>start(signIn(servers.iptvUrl, false)).get();
        assertTrue(TestSupport.idleUntil(this::loaded, 10000));
        return home;
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Returns the class name of the next activity that this activity started, and removes that
     * intent from the queue.
     */
    private String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void signInOpensTheThemesHomeWhoseTilesOpenTheScreens() throws Exception {
        int[] tiles = {R.id.home_live, R.id.home_movies, R.id.home_series, R.id.home_search, R.id.home_epg,
                R.id.home_multi, R.id.home_radio, R.id.home_downloads, R.id.home_settings, R.id.home_profile,
                R.id.home_notifications, R.id.home_users};
        Class<?>[] screens = {LiveTvActivity.class, MovieActivity.class, SeriesActivity.class, SearchActivity.class,
                CategoriesActivity.class, MultipleScreenActivity.class, RadioActivity.class, DownloadActivity.class,
                SettingActivity.class, ProfileActivity.class, NotificationsActivity.class, UsersListActivity.class};
        // Odd pages sign in with stream login and even pages with the default form, so both login
        // types are covered across the four themes.
        for (int page = 0; page < 4; page++) {
            pickTheme(page);
            Intent intent = signIn(servers.iptvUrl, page % 2 == 1);
            assertEquals(page % 2 == 1 ? "stream" : "one_ui", account.getLoginType());
            assertEquals(HOMES[page].getName(), intent.getComponent().getClassName());
            Activity home = start(intent).get();
            assertTrue(TestSupport.idleUntil(this::loaded, 10000));
            // tiles and screens are parallel arrays: tapping tiles[i] must start screens[i]. For
            // example, home_epg opens CategoriesActivity and home_users opens UsersListActivity.
            for (int i = 0; i < tiles.length; i++) {
                home.findViewById(tiles[i]).performClick();
                assertEquals(screens[i].getName(), next(home));
            }
            home.finish();
        }
    }

    @Test
    public void refreshLoadsEachSectionIntoTheCacheWithBarAndDate() throws Exception {
        // No theme is picked here, so the home that sign-in opens is cast to OneUIActivity.
        ActivityController<OneUIActivity> created = create(signIn(servers.iptvUrl, false));
        OneUIActivity home = created.get();
        // Nothing was loaded yet: the three loads start under the dialog and the bars.
        assertTrue(home.progressDialog.isShowing());
        assertEquals(View.VISIBLE, home.tvProgressBar.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_progress_main).getVisibility());
        assertEquals(View.VISIBLE, home.seriesProgressBar.getVisibility());
        // Moving on to start, resume and visible lets the main looper deliver the load results.
        created.start().postCreate(null).resume().visible();
        assertTrue(TestSupport.idleUntil(() -> loaded() && home.seriesProgressBar.getVisibility() == View.GONE
                && home.tvProgressBar.getVisibility() == View.GONE, 10000));
        assertFalse(home.progressDialog.isShowing());
        // Each section counter must reach at least 99 once its load is done.
        assertTrue(home.tvProgress >= 99 && home.moviesProgress >= 99 && home.seriesProgress >= 99);
        assertEquals(View.GONE, home.findViewById(R.id.tv_progress_main).getVisibility());
        // LocalStore reads back the cached JSON. The expected sizes 6, 4, 2 and 4 are the live
        // items, movies, series and live categories the panel serves.
        LocalStore store = new LocalStore(home, 11);
        assertEquals(6, store.getAllLive().size());
        assertEquals(4, store.getAllMovies().size());
        assertEquals(2, store.getAllSeries().size());
        assertEquals(4, store.getLiveCategories().size());
        // The movies label must show the stored date_movies flag formatted through the
        // home_last_updated string.
        assertEquals(home.getString(R.string.home_last_updated, account.getDateFlag("date_movies")),
                text(home, R.id.tv_date_movies));
        assertEquals(home.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressOnADateConfirmsAndReloadsThatSection() throws Exception {
        OneUIActivity home = home(0);
        // Holding the movies date opens the confirmation dialog, which is kept in the static
        // DialogHelper.dialog.
        home.movieDateView.performLongClick();
        assertTrue(DialogHelper.dialog.isShowing());
        assertEquals(home.getString(R.string.dialog_clear_title), ((TextView) DialogHelper.dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        // Confirming drops only the movie cache right away: json_movie disappears while json_live
        // stays. The movies bar and the progress dialog then show during the reload.
        DialogHelper.dialog.findViewById(R.id.btn_dialog_yes).performClick();
        assertFalse(DialogHelper.dialog.isShowing());
        assertTrue(home.progressDialog.isShowing());
        assertEquals(View.VISIBLE, home.moviesProgressBar.getVisibility());
        assertNull(json().getString("json_movie", null));
        assertNotNull(json().getString("json_live", null));
        assertTrue(TestSupport.idleUntil(() -> json().getString("json_movie", null) != null && !home.progressDialog.isShowing(), 10000));
        // The reload writes movie_size_all again, matching the panel's 4 movies.
        assertEquals(4, json().getInt("movie_size_all", 0));
    }

    @Test
    public void oneUiShowsTheCountsOfTheCache() throws Exception {
        OneUIActivity home = home(0);
        // The counts are filled in after loading finishes, so the test waits for the series count
        // before reading the other two.
        assertTrue(TestSupport.idleUntil(() -> text(home, R.id.tv_count_series).equals("2"), 5000));
        assertEquals("6", text(home, R.id.tv_count_live));
        assertEquals("4", text(home, R.id.tv_count_movies));
    }

    @Test
    public void movieUiShowsBannersTintsAndTheCachingPanel() throws Exception {
        // Page 3 selects MovieUI, whose caching panel stays visible while its loads are pending.
        pickTheme(3);
        ActivityController<MovieUIActivity> created = create(signIn(servers.iptvUrl, false));
        MovieUIActivity home = created.get();
        View caching = home.findViewById(R.id.caching_dashboard);
        assertEquals(View.VISIBLE, caching.getVisibility());
        created.start().postCreate(null).resume().visible();
        ImageView banner = home.bannerView;
        // Waits for the loads to finish, the caching panel to hide, two slider entries, a banner
        // image and a tint on the first tile.
        assertTrue(TestSupport.idleUntil(() -> loaded() && caching.getVisibility() == View.GONE && AppConfig.sliderList.size() == 2
                && banner.getDrawable() != null && home.firstTintView.getBackgroundTintList() != null, 10000));
        ColorStateList firstTint = home.firstTintView.getBackgroundTintList();
        // The first and sixth tiles must carry the same tint, taken from the current banner.
        assertEquals(firstTint, home.sixthTintView.getBackgroundTintList());
        assertEquals(0, AppConfig.sliderPosition);
        // The slider turns every 20 s to the next banner, whose colours tint the tiles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertEquals(1, AppConfig.sliderPosition);
        // The next banner's tint arrives asynchronously, so the test polls until the first tile's
        // tint differs from the one captured before.
        assertTrue(TestSupport.idleUntil(() -> !firstTint.equals(home.firstTintView.getBackgroundTintList()), 5000));
    }

    @Test
    public void signOutClearsCacheDatabaseAndLoginAndOpensTheVariantsSignIn() throws Exception {
        // After sign-out, pages 0 to 2 return to SignInDeviceActivity and MovieUI (page 3) returns
        // to UsersListActivity.
        Class<?>[] targets = {SignInDeviceActivity.class, SignInDeviceActivity.class, SignInDeviceActivity.class, UsersListActivity.class};
        for (int page = 0; page < 4; page++) {
            Activity home = home(page);
            DatabaseHelper db = new DatabaseHelper(app);
            // A favourite row is added first so the final check can show that sign-out also
            // empties the fav_live table.
            db.addItem("fav_live", new LocalStore(app, 11).getAllLive().get(0), 50);
            home.findViewById(R.id.home_sign_out).performClick();
            // Sign-out first asks for confirmation in an AlertDialog. Pressing its positive button
            // runs the sign-out, and idling the looper lets the queued work finish.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(targets[page].getName(), next.getComponent().getClassName());
            // NEW_TASK with CLEAR_TASK starts the sign-in screen as the only activity of a fresh
            // task. The flags are compared exactly, so any extra flag fails the test.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            assertTrue(home.isFinishing());
            assertFalse(account.isLoggedIn());
            // The cached lists are removed entirely, while live_size_all is set to 0; the default
            // of -1 would reveal a key that is missing.
            assertFalse(json().contains("json_live") || json().contains("json_movie_cat") || json().contains("json_series"));
            assertEquals(0, json().getInt("live_size_all", -1));
            assertTrue(db.getLiveList("fav_live", false).isEmpty());
        }
    }

    @Test
    public void aHomeOpeningOnASectionOlderThanTheRefreshIntervalReloadsIt() throws Exception {
        OneUIActivity first = home(0);
        // The date is written in AccountSettings.DATE_FORMAT so the home parses it like a date it
        // stamped itself. 4 * 86400000 ms is four days.
        String fourDaysAgo = new SimpleDateFormat(AccountSettings.DATE_FORMAT, Locale.getDefault())
                .format(new Date(System.currentTimeMillis() - 4 * 86400000L));
        app.getSharedPreferences(AccountSettings.PREFS, Context.MODE_PRIVATE).edit().putString("date_movies", fourDaysAgo).commit();
        // Within the default 5 days: nothing is reloaded.
        assertFalse(this.<OneUIActivity>create(first.getIntent()).get().progressDialog.isShowing());
        SettingGeneralActivity general = Robolectric.buildActivity(SettingGeneralActivity.class).setup().get();
        general.findViewById(R.id.general_add_data).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rb_choice_2).performClick(); // 3 days
        // Saving the three-day interval makes the four-day-old movies date stale for the next
        // home.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_save).performClick();
        OneUIActivity home = this.<OneUIActivity>create(first.getIntent()).get();
        assertTrue(home.progressDialog.isShowing());
        assertEquals(View.VISIBLE, home.moviesProgressBar.getVisibility());
        // Only the stale section reloads. The series bar stays hidden because its date is still
        // the one stamped at sign-in.
        assertNotEquals(View.VISIBLE, home.seriesProgressBar.getVisibility());
        // The reload is complete when date_movies no longer holds the backdated value and the
        // dialog has closed.
        assertTrue(TestSupport.idleUntil(() -> !fourDaysAgo.equals(account.getDateFlag("date_movies")) && !home.progressDialog.isShowing(), 10000));
    }

    // ---- rules and error paths ----

    /** A panel whose lists are empty (live, movies) or broken (series). */
    private static String emptyPanel() throws Exception {
        // Port 0 binds a free loopback port, and the real port is read back so the login reply can
        // point at this same server.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        int port = server.getAddress().getPort();
        server.createContext("/", ex -> {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // Requests with no action= are the login, which gets account and server info naming
            // this port. Category requests get a single "All" category, get_series gets an HTML
            // page that is not JSON, and every other list gets an empty array.
            String body = !form.contains("action=")
                    ? "{\"user_info\":{\"username\":\"demo\",\"password\":\"demo123\",\"auth\":1,\"status\":\"Active\"},"
                    + "\"server_info\":{\"url\":\"127.0.0.1\",\"port\":\"" + port + "\",\"server_protocol\":\"http\"}}"
                    : form.contains("_categories") ? "[{\"category_id\":\"1\",\"category_name\":\"All\"}]"
                    : form.contains("action=get_series") ? "<html>Service unavailable</html>" : "[]";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is sent up front as bytes.length, and close ends the exchange after the
            // body is written.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        return "http://127.0.0.1:" + port;
    }

    @Test
    public void emptyListsShowTheirMessageAndAFailureTheErrorWithNoDateToReload() throws Exception {
        OneUIActivity home = this.<OneUIActivity>start(signIn(emptyPanel(), false)).get();
        // Every section ends with the same home_update_failed text, whether its list was empty or
        // unreadable.
        String failed = home.getString(R.string.home_update_failed);
        assertTrue(TestSupport.idleUntil(() -> failed.equals(text(home, R.id.tv_date_live))
                && failed.equals(text(home, R.id.tv_date_movies)) && failed.equals(text(home, R.id.tv_date_series))
                && !AppConfig.notificationList.isEmpty(), 10000));
        assertFalse(home.progressDialog.isShowing());
        assertTrue(ShadowToast.showedToast("No live streams found"));
        assertTrue(ShadowToast.showedToast("No movies found"));
        // Empty lists show their own "No … found" toasts, while the unreadable series reply shows
        // the server connection error.
        assertTrue(ShadowToast.showedToast(home.getString(R.string.error_server_connection)));
        assertEquals(View.GONE, home.tvProgressBar.getVisibility());
        // A failed load stamps no date and caches no JSON, so the live count reads 0.
        assertEquals("", account.getDateFlag("date_movies"));
        assertNull(json().getString("json_live", null));
        assertEquals("0", text(home, R.id.tv_count_live));
        // Without a date, holding it offers no reload.
        DialogHelper.dialog = null;
        home.movieDateView.performLongClick();
        assertNull(DialogHelper.dialog);
    }

    @Test
    public void signingInAgainAfterSignOutReloadsTheCatalogue() throws Exception {
        OneUIActivity home = home(0);
        home.findViewById(R.id.home_sign_out).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dates stay, but the lists are gone: the next home loads them again.
        assertNotEquals("", account.getDateFlag("date_tv"));
        assertNull(json().getString("json_series", null));
        OneUIActivity again = this.<OneUIActivity>start(signIn(servers.iptvUrl, false)).get();
        assertTrue(TestSupport.idleUntil(this::loaded, 10000));
        // The reload reads the counts again, even when the dates it stamps read as before.
        assertTrue(TestSupport.idleUntil(() -> text(again, R.id.tv_count_series).equals("2"), 5000));
        assertEquals("6", text(again, R.id.tv_count_live));
    }

    @Test
    public void aThemeChangedFromTheHomesSettingsReopensTheHome() throws Exception {
        ActivityController<OneUIActivity> home = start(signIn(servers.iptvUrl, false));
        assertTrue(TestSupport.idleUntil(this::loaded, 10000));
        // Pausing and then resuming mimics coming back to the home from its settings. The theme
        // change to page 2 is noticed on resume, when the home starts GlossyActivity and finishes
        // itself.
        home.pause();
        pickTheme(2);
        home.resume();
        assertEquals(GlossyActivity.class.getName(), next(home.get()));
        assertTrue(home.get().isFinishing());
    }
}
