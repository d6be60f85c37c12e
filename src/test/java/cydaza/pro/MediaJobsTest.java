/*
 * Drives the app's movie and series screens end to end under Robolectric, the way a person would,
 * and checks what each screen shows and which screen it opens next. Before each test, the sign-in
 * screen logs in against the servers that TestSupport provides, and the catalogue is loaded into
 * the app's stores, so every browser, search and details screen reads the same cached data. The
 * screen helpers read a RecyclerView's laid-out rows as text and tap the first view that has a
 * listener. Started intents are taken from Robolectric's queue one by one, so each next() call
 * must match the order in which the code under test starts activities. The last tests check rules
 * the jobs rely on: reused card holders, paging in steps of 15, locked categories and the search
 * cap of 20.
 */
package cydaza.pro;

import static cydaza.pro.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.datasource.DataSource;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.adapter.ActionListener;
import app.adapter.ArticleViewHolder;
import app.adapter.CategoryAdapter;
import app.adapter.CompactViewHolder;
import app.adapter.ContentAdapter;
import app.adapter.ListCardViewHolder;
import app.adapter.OnItemClickListener;
import app.loader.StreamLoadTask;
import app.model.MovieItem;
import callbacks.CatalogueRefreshListener;
import config.AppConfig;
import cydaza.pro.activity.DetailsMovieActivity;
import cydaza.pro.activity.DetailsSeriesActivity;
import cydaza.pro.activity.DownloadActivity;
import cydaza.pro.activity.DownloadService;
import cydaza.pro.activity.FilterActivity;
import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.MovieActivity;
import cydaza.pro.activity.SearchActivity;
import cydaza.pro.activity.SeriesActivity;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.player.PlayerDownloadActivity;
import cydaza.pro.activity.player.PlayerEpisodesActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;
import cydaza.pro.activity.player.PlayerMovieActivity;
import cydaza.pro.activity.player.YouTubePlayerActivity;
import database.DatabaseHelper;
import app.model.EpisodeItem;
import model.MovieEntry;
import models.DownloadItem;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import standin.StandInServers;

/** Movies and series browsers, their details and players, search, filter, downloads. */
@RunWith(RobolectricTestRunner.class)
public class MediaJobsTest {
    /**
     * The application context that every activity, preference file and DatabaseHelper in these
     * tests shares.
     */
    private Application app;
    /**
     * The servers from TestSupport; srv.iptvUrl is typed into sign-in and used to build stream
     * URLs, and srv.reports() collects the problem reports the app posts.
     */
    private StandInServers srv;

    /** Signs in as a person does (demo/demo123 on the panel stand-in), then refreshes the catalogue as home does. */
    @Before
    public void signInAndRefresh() {
        // Preferences and databases are reached through this context both here and in the
        // assertions, so sign-in state persists into the test body.
        app = RuntimeEnvironment.getApplication();
        srv = TestSupport.servers();
        SignInActivity in = Robolectric.buildActivity(SignInActivity.class).setup().get();
        ((EditText) in.findViewById(R.id.input_user_url)).setText(srv.iptvUrl);
        ((EditText) in.findViewById(R.id.input_user_username)).setText("demo");
        ((EditText) in.findViewById(R.id.input_user_password)).setText("demo123");
        // Sign-in runs asynchronously, so the test waits up to 10 s for the "islogged" flag rather
        // than checking it at once.
        in.findViewById(R.id.signin_btn).performClick();
        assertTrue(idleUntil(() -> prefs().getBoolean("islogged", false), 10000));
        // Runs the catalogue loader once for each mode 0, 1 and 2, waiting for each one to report
        // status "1" before starting the next, so all three cached lists exist before any browser
        // opens.
        for (int mode = 0; mode < 3; mode++) {
            // A one-element array lets the anonymous listener write the status that the polling
            // lambda then reads.
            String[] status = {null};
            new StreamLoadTask(app, new CatalogueRefreshListener() {
                public void onStart() {
                }

                public void onResult(String s, String message) {
                    status[0] = s;
                }
            }, mode).execute();
            assertTrue(idleUntil(() -> status[0] != null, 10000));
            assertEquals("1", status[0]);
        }
        // Cleared so that episode assertions start from an empty list; the series test expects
        // exactly the 2 episodes its tap adds.
        AppConfig.episodes.clear();
        // Drains every pending started-activity intent (the home screen that sign-in launched), so
        // that the first next() in a test sees only intents the test itself caused.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the home screen that the sign-in opened
        }
    }

    /**
     * The app's main preference file, which holds the login flag, limits, passwords and the
     * autoplay switch used below.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("streambox_sph", 0);
    }

    // ---- screen helpers ----

    private static String texts(View v) {
        // A TextView, EditText included, contributes only its own text; a group joins the
        // non-empty texts of its children depth-first with " | ". For example, a card with title
        // "Quiet Harbour" and rating "6.8" reads "Quiet Harbour | 6.8", so tests match with
        // contains() rather than equals().
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (!t.isEmpty()) sb.append(sb.length() > 0 ? " | " : "").append(t);
            }
        }
        return sb.toString();
    }

    /**
     * Reads only the children the RecyclerView has laid out, not the adapter's item count, so
     * results depend on what is currently attached on screen.
     */
    private static List<String> rows(Activity a, int listId) {
        RecyclerView rv = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) out.add(texts(rv.getChildAt(i)));
        return out;
    }

    /**
     * Depth-first search for the first view with a click listener (or, with longPress, the first
     * long-clickable view), starting at v itself; it returns null when none is found.
     */
    private static View clickable(View v, boolean longPress) {
        if (longPress ? v.isLongClickable() : v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = clickable(((ViewGroup) v).getChildAt(i), longPress);
                if (c != null) return c;
            }
        }
        return null;
    }

    /**
     * Taps the row's own listener or the first child that has one, which mirrors a finger on that
     * row.
     */
    private static void tapRow(Activity a, int listId, int row) {
        clickable(((RecyclerView) a.findViewById(listId)).getChildAt(row), false).performClick();
    }

    /**
     * Compares the attached child count with n, so it is used inside idleUntil to wait for a load
     * or a filter to finish.
     */
    private static boolean rowsAre(Activity a, int listId, int n) {
        return ((RecyclerView) a.findViewById(listId)).getChildCount() == n;
    }

    /**
     * Takes the next started intent from the queue, removing it, and fails unless it targets the
     * expected activity class, so two calls in a row inspect two different launches.
     */
    private Intent next(Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull(i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Returns the dialog shown most recently; tests call it right after the click that opens the
     * dialog.
     */
    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d;
    }

    /**
     * Builds a launch intent from alternating key and value strings, so "stream_id", "201" becomes
     * the extra stream_id=201.
     */
    private static Intent extras(Class<?> c, String... kv) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
        for (int k = 0; k < kv.length; k += 2) i.putExtra(kv[k], kv[k + 1]);
        return i;
    }

    /** Puts n made-up movies (category 10) and a locked category into the cached catalogue. */
    private void cacheMovies(int n) throws Exception {
        // Adds to the catalogue already cached by the loader: a category "12" is appended to the
        // movie categories, while the n films go into category "10" with "added" values 1..n, and
        // one more film goes into category 12. The movie list is replaced, so only these n+1
        // movies remain.
        SharedPreferences store = app.getSharedPreferences("streambox_json", 0);
        JSONArray cats = new JSONArray(store.getString("json_movie_cat", "[]"));
        cats.put(new JSONObject().put("category_id", "12").put("category_name", "Adult"));
        JSONArray movies = new JSONArray();
        for (int i = 1; i <= n; i++) {
            movies.put(new JSONObject().put("stream_id", 900 + i).put("name", "Film " + i).put("category_id", "10").put("added", "" + i));
        }
        movies.put(new JSONObject().put("stream_id", 999).put("name", "Locked Film").put("category_id", "12"));
        // commit() writes synchronously, so the activity created next reads the new lists.
        store.edit().putString("json_movie_cat", cats.toString()).putString("json_movie", movies.toString()).commit();
    }

    // ---- the jobs ----

    @Test
    public void moviesBrowserListsCategoriesOrdersSearchesAndOpensDetails() {
        // The first category shown is Drama, whose grid holds 2 films once loading finishes.
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class).setup().get();
        assertTrue(idleUntil(() -> rowsAre(a, R.id.my_movie_grid, 2), 5000));
        TestSupport.idle(300);
        // The three built-in categories come before the two categories from the server, so Comedy
        // is at index 4.
        assertEquals(List.of("Favourites", "Recently watched", "Recently added", "Drama", "Comedy"), rows(a, R.id.my_category_recycler));
        List<String> drama = rows(a, R.id.my_movie_grid);
        assertEquals(2, drama.size());
        assertTrue(drama.get(0).contains("The Long Road") && drama.get(1).contains("Quiet Harbour"));

        // Index 4 is Comedy; the grid is reloaded, and the test waits until its first row changes.
        tapRow(a, R.id.my_category_recycler, 4);
        assertTrue(idleUntil(() -> !rows(a, R.id.my_movie_grid).isEmpty() && rows(a, R.id.my_movie_grid).get(0).contains("Three Cooks"), 5000));
        TestSupport.idle(200);
        assertEquals(2, rows(a, R.id.my_movie_grid).size());

        // This button opens the sort dialog; choosing the descending order and saving reorders the
        // grid so that "Lost Luggage" comes first.
        a.findViewById(R.id.my_btn_refresh).performClick();
        Dialog order = dialog();
        order.findViewById(R.id.tv_order_desc).performClick();
        order.findViewById(R.id.btn_dialog_save).performClick();
        // Accepts the flag in either preference file, so the test doesn't depend on which store
        // the dialog writes to.
        assertTrue(app.getSharedPreferences("streambox_json", 0).getBoolean("movie_order", false)
                || prefs().getBoolean("movie_order", false));
        assertTrue(idleUntil(() -> !rows(a, R.id.my_movie_grid).isEmpty() && rows(a, R.id.my_movie_grid).get(0).contains("Lost Luggage"), 5000));

        // The details intent carries the tapped film's id and name, here 204 and "Lost Luggage"
        // after the reordering.
        tapRow(a, R.id.my_movie_grid, 0);
        Intent details = next(a, DetailsMovieActivity.class);
        assertEquals("204", details.getStringExtra("stream_id"));
        assertEquals("Lost Luggage", details.getStringExtra("stream_name"));

        // This button opens search for movies, which the "page" extra shows.
        a.findViewById(R.id.my_btn_retry).performClick();
        assertEquals("Movie", next(a, SearchActivity.class).getStringExtra("page"));
    }

    @Test
    public void seriesBrowserListsCategoriesOrdersSearchesAndOpensDetails() {
        // The series browser starts on a category whose grid holds one show, and its category list
        // has 5 entries, with Crime at index 3.
        SeriesActivity a = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        assertTrue(idleUntil(() -> rowsAre(a, R.id.content_grid, 1), 5000));
        assertEquals(5, rows(a, R.id.text_list).size());
        assertEquals("Crime", rows(a, R.id.text_list).get(3));
        assertTrue(rows(a, R.id.content_grid).get(0).contains("Harbour Lights"));

        // Index 4 switches to the category holding "Wild Coast" (id 302), which then opens details
        // with that id and name.
        tapRow(a, R.id.text_list, 4);
        assertTrue(idleUntil(() -> rowsAre(a, R.id.content_grid, 1) && rows(a, R.id.content_grid).get(0).contains("Wild Coast"), 5000));
        tapRow(a, R.id.content_grid, 0);
        Intent details = next(a, DetailsSeriesActivity.class);
        assertEquals("302", details.getStringExtra("series_id"));
        assertEquals("Wild Coast", details.getStringExtra("series_name"));

        // The same sort dialog as for movies, saving series_order; fab_sort then opens search for
        // series.
        a.findViewById(R.id.fab_refresh).performClick();
        Dialog order = dialog();
        order.findViewById(R.id.tv_order_desc).performClick();
        order.findViewById(R.id.btn_dialog_save).performClick();
        assertTrue(app.getSharedPreferences("streambox_json", 0).getBoolean("series_order", false)
                || prefs().getBoolean("series_order", false));
        a.findViewById(R.id.fab_sort).performClick();
        assertEquals("Series", next(a, SearchActivity.class).getStringExtra("page"));
    }

    @Test
    public void movieDetailsShowFavouritePlayResumeTrailerAndReport() {
        // The details screen fetches the movie's info after launch; movieStream is non-null once
        // the response has been applied, and only then are the plot and cast checked.
        DetailsMovieActivity d = Robolectric.buildActivity(DetailsMovieActivity.class, extras(DetailsMovieActivity.class,
                "stream_id", "201", "stream_name", "The Long Road", "stream_icon", "", "stream_rating", "7.4")).setup().get();
        assertTrue(idleUntil(() -> d.movieStream != null, 5000));
        assertEquals("Two brothers drive across the country to bury their father.", ((TextView) d.findViewById(R.id.details_plot)).getText().toString());
        assertTrue(idleUntil(() -> rowsAre(d, R.id.recycler_cast, 2), 3000));
        assertEquals(List.of("Rui Melo", "Joana Dias"), rows(d, R.id.recycler_cast));

        // The first click stores the id in fav_movie. A fresh browser's Favourites category (index
        // 0) then lists only that film, and a second click on the same button removes it.
        d.findViewById(R.id.details_favourite).performClick();
        assertTrue(new DatabaseHelper(app).contains("fav_movie", "201"));
        MovieActivity browser = Robolectric.buildActivity(MovieActivity.class).setup().get();
        assertTrue(idleUntil(() -> rowsAre(browser, R.id.my_movie_grid, 2), 5000));
        tapRow(browser, R.id.my_category_recycler, 0);
        assertTrue(idleUntil(() -> rowsAre(browser, R.id.my_movie_grid, 1), 5000));
        assertTrue(rows(browser, R.id.my_movie_grid).get(0).contains("The Long Road"));
        d.findViewById(R.id.details_favourite).performClick();
        assertFalse(new DatabaseHelper(app).contains("fav_movie", "201"));

        d.findViewById(R.id.details_play).performClick();
        Intent play = next(d, PlayerMovieActivity.class);
        assertEquals("201", play.getStringExtra("stream_id"));
        // The player URL is built as panel URL, /movie/, user, password and id with the mp4
        // extension, and a saved seek position of 42000 ms is stored under that URL and title
        // before the player opens.
        String url = srv.iptvUrl + "/movie/demo/demo123/201.mp4";
        new DatabaseHelper(app).saveSeekPosition("movie_seek", url, "The Long Road", 42000);
        PlayerMovieActivity p = Robolectric.buildActivity(PlayerMovieActivity.class, play).setup().get();
        assertEquals(url, p.movieUrl);
        // A position of at least 42000 shows that the player resumed from the saved seek.
        assertTrue(PlayerMovieActivity.player.getCurrentPosition() >= 42000);
        // State 4 is media3's STATE_ENDED; finishing playback resets the saved position to 0, so
        // the next play starts from the beginning.
        p.playerListener.onPlaybackStateChanged(4);
        assertEquals(0, new DatabaseHelper(app).getSeekPosition("movie_seek", url, "The Long Road"));

        // The trailer button hands the trailer's video id to the YouTube player as "stream_id".
        d.findViewById(R.id.details_trailer).performClick();
        assertEquals("dQw4w9WgXcQ", next(d, YouTubePlayerActivity.class).getStringExtra("stream_id"));

        // Counts reports before sending, so the wait below detects exactly one new report.
        int before = srv.reports().size();
        d.findViewById(R.id.details_report).performClick();
        Dialog report = dialog();
        // Sending an empty form sets an error on the text field and the form stays open; only text
        // such as "No sound" is sent.
        report.findViewById(R.id.btn_dialog_send).performClick();
        assertNotNull(((EditText) report.findViewById(R.id.et_report)).getError());
        ((EditText) report.findViewById(R.id.et_report)).setText("No sound");
        report.findViewById(R.id.btn_dialog_send).performClick();
        assertTrue(idleUntil(() -> srv.reports().size() > before, 5000));
        assertTrue(idleUntil(() -> !report.isShowing(), 5000)); // the form closes once the panel answers
        // The last report received must name the section and title as "Movies - The Long Road" and
        // include the typed text.
        Map<String, Object> sent = srv.reports().get(srv.reports().size() - 1);
        assertTrue(sent.toString(), sent.toString().contains("Movies - The Long Road") && sent.toString().contains("No sound"));
    }

    /**
     * Reads which drawable resource the favourite button was last set from, so the test can tell
     * the selected icon from the unselected one.
     */
    private static int favouriteIcon(Activity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.details_favourite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void seriesDetailsListSeasonsPlayEpisodesResumeAndAutoplayNext() {
        DetailsSeriesActivity d = Robolectric.buildActivity(DetailsSeriesActivity.class, extras(DetailsSeriesActivity.class,
                "series_id", "301", "series_name", "Harbour Lights", "series_cover", "", "series_rating", "8.1")).setup().get();
        // The series has two seasons; Season 1 has 2 episodes, with "Low Tide" second, and Season
        // 2 has 1. Tapping each season rebuilds the episode list.
        assertTrue(idleUntil(() -> rowsAre(d, R.id.details_seasons, 2), 5000));
        assertEquals(List.of("Season 1", "Season 2"), rows(d, R.id.details_seasons));
        assertTrue(rows(d, R.id.details_episodes).get(1).contains("Low Tide"));
        tapRow(d, R.id.details_seasons, 1);
        assertTrue(idleUntil(() -> rowsAre(d, R.id.details_episodes, 1), 2000));
        tapRow(d, R.id.details_seasons, 0);
        assertTrue(idleUntil(() -> rowsAre(d, R.id.details_episodes, 2), 2000));

        assertEquals(R.drawable.ic_fav_white, favouriteIcon(d));
        d.findViewById(R.id.details_favourite).performClick();
        assertTrue(new DatabaseHelper(app).contains("fav_series", "301"));
        assertEquals(R.drawable.ic_fav_select_white, favouriteIcon(d));

        // Tapping episode 0 fills AppConfig.episodes with the whole season (2 items) and sets
        // currentIndex to 0 before the player starts.
        tapRow(d, R.id.details_episodes, 0);
        Intent play = next(d, PlayerEpisodesActivity.class);
        assertEquals(2, AppConfig.episodes.size());
        assertEquals(0, AppConfig.currentIndex);
        EpisodeItem first = (EpisodeItem) AppConfig.episodes.get(0);
        // An episode's seek position is keyed by the episode's id and URL; 30000 ms is saved so
        // the player can be seen resuming from it.
        new DatabaseHelper(app).saveSeekPosition("epi_seek", first.id, first.url, 30000);
        // With autoplay on, reaching the end moves to the next episode instead of stopping.
        prefs().edit().putBoolean("is_autoplay_epg", true).commit();
        PlayerEpisodesActivity p = Robolectric.buildActivity(PlayerEpisodesActivity.class, play).setup().get();
        // The greedy pattern strips everything up to the last " - ", leaving only the episode
        // title.
        assertEquals("Arrival", p.titleView.getText().toString().replaceAll(".* - ", ""));
        assertTrue(PlayerEpisodesActivity.player.getCurrentPosition() >= 30000);
        // After STATE_ENDED, currentIndex goes from 0 to 1, the title becomes "Low Tide", the
        // first episode's saved position is cleared, and after a short idle the next episode is
        // set to play.
        p.playerListener.onPlaybackStateChanged(4);
        assertEquals(1, AppConfig.currentIndex);
        assertTrue(p.titleView.getText().toString().endsWith("Low Tide"));
        assertEquals(0, new DatabaseHelper(app).getSeekPosition("epi_seek", first.id, first.url));
        TestSupport.idle(100);
        assertTrue(PlayerEpisodesActivity.player.getPlayWhenReady());

        int before = srv.reports().size();
        // The report button is on the details screen, which is still alive; its report is labelled
        // "Series - Harbour Lights".
        d.findViewById(R.id.details_report).performClick();
        Dialog report = dialog();
        ((EditText) report.findViewById(R.id.et_report)).setText("Wrong subtitles");
        report.findViewById(R.id.btn_dialog_send).performClick();
        assertTrue(idleUntil(() -> srv.reports().size() > before, 5000));
        assertTrue(idleUntil(() -> !report.isShowing(), 5000)); // the form closes once the panel answers
        assertTrue(srv.reports().get(srv.reports().size() - 1).toString().contains("Series - Harbour Lights"));
    }

    @Test
    public void playedMoviesAndSeriesAreRecentlyWatchedUpToTheMovieLimit() {
        // With movie_limit 2, playing three films keeps only the last two in Recently watched. The
        // list reads oldest kept first, so "Quiet Harbour" is at 0 and "Three Cooks" at 1, and
        // "The Long Road" is dropped.
        prefs().edit().putInt("movie_limit", 2).commit();
        for (String[] m : new String[][]{{"201", "The Long Road"}, {"202", "Quiet Harbour"}, {"203", "Three Cooks"}}) {
            Robolectric.buildActivity(PlayerMovieActivity.class, extras(PlayerMovieActivity.class, "stream_id", m[0], "movie_name", m[1], "container", "mp4")).setup();
            // State 3 is media3's STATE_READY; waiting for it ensures each play is recorded before
            // the next one starts.
            assertTrue(idleUntil(() -> PlayerMovieActivity.player.getPlaybackState() == 3, 5000));
        }
        MovieActivity movies = Robolectric.buildActivity(MovieActivity.class).setup().get();
        assertTrue(idleUntil(() -> rowsAre(movies, R.id.my_movie_grid, 2), 5000));
        // Index 1 of the category list is Recently watched, as listed in the browser test.
        tapRow(movies, R.id.my_category_recycler, 1);
        assertTrue(idleUntil(() -> rowsAre(movies, R.id.my_movie_grid, 2) && rows(movies, R.id.my_movie_grid).get(1).contains("Three Cooks"), 5000));
        assertTrue(rows(movies, R.id.my_movie_grid).get(0).contains("Quiet Harbour"));

        // Each show is played by opening its details and tapping its first episode, so both shows
        // enter the series history, "Wild Coast" last.
        for (String[] show : new String[][]{{"301", "Harbour Lights"}, {"302", "Wild Coast"}}) {
            DetailsSeriesActivity d = Robolectric.buildActivity(DetailsSeriesActivity.class, extras(DetailsSeriesActivity.class,
                    "series_id", show[0], "series_name", show[1], "series_cover", "", "series_rating", "8")).setup().get();
            assertTrue(idleUntil(() -> !rows(d, R.id.details_episodes).isEmpty(), 5000));
            tapRow(d, R.id.details_episodes, 0);
            Robolectric.buildActivity(PlayerEpisodesActivity.class, next(d, PlayerEpisodesActivity.class)).setup();
            assertTrue(idleUntil(() -> PlayerEpisodesActivity.player.getPlaybackState() == 3, 5000));
        }
        SeriesActivity series = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        assertTrue(idleUntil(() -> rowsAre(series, R.id.content_grid, 1), 5000));
        // Index 1 of the series category list shows the 2 watched shows, with the one played later
        // at index 1.
        tapRow(series, R.id.text_list, 1);
        assertTrue(idleUntil(() -> rowsAre(series, R.id.content_grid, 2), 5000));
        assertTrue(rows(series, R.id.content_grid).toString(), rows(series, R.id.content_grid).get(1).contains("Wild Coast"));
    }

    @Test
    public void searchFindsMoviesSeriesAndLiveAndOpensThem() {
        SearchActivity m = Robolectric.buildActivity(SearchActivity.class, extras(SearchActivity.class, "page", "Movie")).setup().get();
        // An empty query shows the enter_search toast and starts no search.
        m.findViewById(R.id.search_go).performClick();
        assertEquals(app.getString(R.string.enter_search), ShadowToast.getTextOfLatestToast());
        // The query "harbour" matches one movie, id 202, whose row opens movie details; a query
        // with no matches shows the err_no_data toast instead.
        m.searchInput.setText("harbour");
        m.findViewById(R.id.search_go).performClick();
        assertTrue(idleUntil(() -> rowsAre(m, R.id.search_results, 1), 5000));
        tapRow(m, R.id.search_results, 0);
        assertEquals("202", next(m, DetailsMovieActivity.class).getStringExtra("stream_id"));
        m.searchInput.setText("zzz");
        m.findViewById(R.id.search_go).performClick();
        assertTrue(idleUntil(() -> app.getString(R.string.err_no_data).equals(ShadowToast.getTextOfLatestToast()), 5000));

        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, extras(SearchActivity.class, "page", "Series")).setup().get();
        shadowOf(s).setCurrentFocus(s.searchInput); // Robolectric keeps its own focus record
        s.searchInput.setText("coast");
        // Action 3 is EditorInfo.IME_ACTION_SEARCH, so pressing the keyboard's search key runs the
        // same search as the button.
        s.searchInput.onEditorAction(3);
        assertTrue(idleUntil(() -> rowsAre(s, R.id.search_results, 1), 5000));
        tapRow(s, R.id.search_results, 0);
        assertEquals("302", next(s, DetailsSeriesActivity.class).getStringExtra("series_id"));

        SearchActivity l = Robolectric.buildActivity(SearchActivity.class, extras(SearchActivity.class, "page", "Live")).setup().get();
        // A one-letter query matches several channels; tapping the first result opens the live
        // player.
        l.searchInput.setText("o");
        l.findViewById(R.id.search_go).performClick();
        assertTrue(idleUntil(() -> ((RecyclerView) l.findViewById(R.id.search_results)).getChildCount() > 1, 5000));
        tapRow(l, R.id.search_results, 0);
        next(l, PlayerLiveActivity.class);
        // The whole result list is handed to the live player as AppConfig.items, with position 0
        // for the first row.
        assertEquals(rows(l, R.id.search_results).size(), AppConfig.items.size());
        assertEquals(0, AppConfig.position);
    }

    @Test
    public void filterPickerPlaysTheTappedStreamOnTheMultiScreen() {
        MultipleScreenActivity m = Robolectric.buildActivity(MultipleScreenActivity.class).setup().get();
        // Tapping the first screen slot starts the picker for a result; the test builds the picker
        // from that same intent, so the result can be routed back.
        m.content1.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        FilterActivity f = Robolectric.buildActivity(FilterActivity.class, pick.intent).setup().get();
        assertTrue(idleUntil(() -> rowsAre(f, R.id.item_list, 2), 5000));
        // The picker's category list puts News at index 3; index 4 holds a category whose items
        // start with "Sport Arena".
        assertEquals("News", rows(f, R.id.category_list).get(3));
        tapRow(f, R.id.category_list, 4);
        assertTrue(idleUntil(() -> rowsAre(f, R.id.item_list, 2) && rows(f, R.id.item_list).get(0).contains("Sport Arena"), 5000));
        // Tapping item 1 sets RESULT_OK and finishes the picker; the result is then delivered to
        // the multi-screen activity by hand, which plays stream 104 in slot 1 and shows its name.
        tapRow(f, R.id.item_list, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        assertTrue(f.isFinishing());
        shadowOf(m).receiveResult(pick.intent, shadowOf(f).getResultCode(), shadowOf(f).getResultIntent());
        assertTrue(LiveJobsTest.ready(m.player1));
        assertTrue(LiveJobsTest.uri(m.player1).endsWith("/104.m3u8"));
        assertEquals("Goal TV", m.titleView1.getText().toString());
    }

    @Test
    public void movieDownloadIsSavedEncryptedListedPlayedDecryptedAndDeleted() throws Exception {
        // Notification and video-media permissions are granted first, so the download starts
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO);
        DetailsMovieActivity d = Robolectric.buildActivity(DetailsMovieActivity.class, extras(DetailsMovieActivity.class,
                "stream_id", "202", "stream_name", "Quiet Harbour", "stream_icon", srv.iptvUrl + "/images/quiet-harbour.png", "stream_rating", "6.8")).setup().get();
        assertTrue(idleUntil(() -> d.movieStream != null, 5000));
        // The first click starts the download service; a second click for the same film shows
        // err_download_added and starts no second download.
        d.findViewById(R.id.details_download).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        d.findViewById(R.id.details_download).performClick();
        assertEquals(app.getString(R.string.err_download_added), ShadowToast.getTextOfLatestToast());

        // The service is driven by hand with the captured intent; it runs in the foreground, and
        // it is finished once service.finished is TRUE and the temp folder holds one file.
        DownloadService service = Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        File folder = app.getExternalFilesDir("temp");
        assertTrue(idleUntil(() -> Boolean.TRUE.equals(service.finished) && folder.listFiles().length == 1, 10000));
        TestSupport.idle(300);
        ArrayList<DownloadItem> saved = new DatabaseHelper(app).getDownloads();
        assertEquals(1, saved.size());
        // The poster is saved as a local file, and its path is stored in streamIcon (the path is
        // the assertion message).
        assertTrue(saved.get(0).streamIcon, new File(saved.get(0).streamIcon).isFile());
        byte[] served;
        // Fetches the same stream directly to compare it with the saved file byte for byte.
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(srv.iptvUrl + "/movie/demo/demo123/202.mkv").build()).execute()) {
            served = r.body().bytes();
        }
        File file = folder.listFiles()[0];
        // The saved file has the same length as the served bytes but different content, so the
        // stored data is transformed byte for byte without padding.
        assertEquals(served.length, file.length());
        assertFalse(java.util.Arrays.equals(served, java.nio.file.Files.readAllBytes(file.toPath())));

        // Registers block counts for external storage so that the download list can compute and
        // show the free space, which it formats in GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 250000, 250000);
        DownloadActivity list = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertTrue(idleUntil(() -> rowsAre(list, R.id.item_list, 1), 5000));
        assertTrue(((TextView) list.findViewById(R.id.text_total_space)).getText().toString().contains("GB"));
        tapRow(list, R.id.item_list, 0);
        Intent play = next(list, PlayerDownloadActivity.class);
        // The player receives the local encrypted file's path, not a network URL.
        assertEquals(file.getAbsolutePath(), play.getStringExtra("channel_url"));
        ActivityController<PlayerDownloadActivity> pc = Robolectric.buildActivity(PlayerDownloadActivity.class, play).setup();
        PlayerDownloadActivity p = pc.get();
        assertTrue(idleUntil(() -> PlayerDownloadActivity.player.getPlaybackState() == 3, 5000));
        // Seeking forward must work even though the length of the stream is unknown, moving to at
        // least 10 s.
        PlaylistJobsTest.fastForward(p);
        assertTrue("a stream of unknown length seeks forward", PlayerDownloadActivity.player.getCurrentPosition() >= 10000);
        // Pausing and stopping the activity clears playWhenReady, and starting and resuming it
        // sets it again.
        pc.pause().stop();
        assertFalse("the player pauses in the background", PlayerDownloadActivity.player.getPlayWhenReady());
        pc.start().resume();
        assertTrue(PlayerDownloadActivity.player.getPlayWhenReady());
        // Reading the file through the player's decrypting source must give back exactly the
        // served bytes, which proves that the encryption round-trips.
        DataSource source = p.decryptingDataSourceFactory.createDataSource();
        source.open(Uri.parse(play.getStringExtra("channel_url")));
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // read() returns a negative value at the end of input, which ends the loop.
        for (int n; (n = source.read(buf, 0, buf.length)) > 0; ) plain.write(buf, 0, n);
        source.close();
        assertTrue(java.util.Arrays.equals(served, plain.toByteArray()));

        // Long-pressing the row and confirming deletes the download row, its database entry and
        // the file on disk.
        clickable(((RecyclerView) list.findViewById(R.id.item_list)).getChildAt(0), true).performLongClick();
        dialog().findViewById(R.id.btn_dialog_yes).performClick();
        assertTrue(idleUntil(() -> rowsAre(list, R.id.item_list, 0), 2000));
        assertTrue(new DatabaseHelper(app).getDownloads().isEmpty());
        assertFalse(file.exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real image decoding: a page that is no image decodes to null
    public void movieDownloadWithAPosterThatIsNoImageIsStillListed() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_MEDIA_VIDEO);
        DetailsMovieActivity d = Robolectric.buildActivity(DetailsMovieActivity.class, extras(DetailsMovieActivity.class,
                "stream_id", "202", "stream_name", "Quiet Harbour", "stream_icon", srv.appPanelUrl + "/terms.php?from=https://img.example", "stream_rating", "6.8")).setup().get();
        assertTrue(idleUntil(() -> d.movieStream != null, 5000));
        d.findViewById(R.id.details_download).performClick();
        assertTrue(idleUntil(() -> new DatabaseHelper(app).getDownloads().size() == 1, 5000));
        assertEquals("null", new DatabaseHelper(app).getDownloads().get(0).streamIcon);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void gridCardsShowTheirTitleAndRatingAgainWhenAHolderIsReused() {
        RecyclerView parent = new RecyclerView(app);
        // A rating of "0" hides the card's rating header, and "7.1" shows it. Binding both into
        // the same holder checks that a reused holder gets its header back.
        ContentAdapter movies = new ContentAdapter(app, new ArrayList<>(List.of(new MovieEntry("Unrated", "1", "", "0", ""), new MovieEntry("Rated", "2", "", "7.1", ""))), (ActionListener) null);
        ListCardViewHolder movie = (ListCardViewHolder) movies.createViewHolder(parent, 0);
        movies.bindViewHolder(movie, 0);
        assertEquals(View.GONE, movie.headerLayout.getVisibility());
        movies.bindViewHolder(movie, 1);
        assertEquals(View.VISIBLE, movie.headerLayout.getVisibility());

        // The series adapter is built with an OnItemClickListener and yields a different holder
        // type; binding unrated then rated must leave the header visible.
        ContentAdapter series = new ContentAdapter(app, new ArrayList<>(List.of(new EpisodeItem("Unrated", "1", "", "0"), new EpisodeItem("Rated", "2", "", "8.1"))), (OnItemClickListener) null);
        ArticleViewHolder show = (ArticleViewHolder) series.createViewHolder(parent, 0);
        series.bindViewHolder(show, 0);
        series.bindViewHolder(show, 1);
        assertEquals(View.VISIBLE, show.header.getVisibility());

        // A channel with an empty name hides its title, and rebinding the same holder with "News
        // One" shows the title again with that text.
        CategoryAdapter channels = new CategoryAdapter(app, List.of(new MovieItem("1", "", ""), new MovieItem("2", "News One", "")), null);
        CompactViewHolder channel = (CompactViewHolder) channels.createViewHolder(parent, 0);
        channels.bindViewHolder(channel, 0);
        assertEquals(View.GONE, channel.titleView.getVisibility());
        channels.bindViewHolder(channel, 1);
        assertEquals(View.VISIBLE, channel.titleView.getVisibility());
        assertEquals("News One", channel.titleView.getText().toString());
    }

    @Test
    public void browsersPageBy15UntilAnEmptyPageAndLockedCategoriesNeedThePassword() throws Exception {
        // 20 films in category 10, plus one film in the locked category 12, which the password
        // test unlocks.
        cacheMovies(20);
        // The adult password is stored in the encoded form produced by ContextHelper, and the
        // dialog compares the typed password against it.
        prefs().edit().putString("adult_password", new helper.ContextHelper(app, 16).encode("1234")).commit();
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class).setup().get();
        assertTrue(idleUntil(() -> a.movieAdapter != null, 5000));
        RecyclerView.Adapter firstPage = a.movieAdapter;
        // The 20 films come in pages: page 1 loads 15 and page 2 loads 5, then page 3 is empty, so
        // page stops at 3 with loading TRUE, and the 20 rows are all distinct.
        assertTrue(idleUntil(() -> rowsAre(a, R.id.my_movie_grid, 20), 5000));
        TestSupport.idle(300);
        assertEquals(20, rows(a, R.id.my_movie_grid).stream().distinct().count());
        assertEquals(Boolean.TRUE, a.loading);
        assertEquals(3, a.page);
        // Later pages are added to the same adapter, so the reference taken after the first page
        // must still be the current one.
        assertSame("later pages are inserted into the first page's adapter", firstPage, a.movieAdapter);

        // Index 5 is the category appended by cacheMovies, after the 3 built-in and 2 server
        // categories; opening it asks for the password.
        tapRow(a, R.id.my_category_recycler, 5);
        TestSupport.idle(200);
        Dialog lock = dialog();
        EditText pw = lock.findViewById(R.id.et_dialog_password);
        // A wrong password sets an error on the field and loads nothing, so the movie list stays
        // empty.
        pw.setText("0000");
        lock.findViewById(R.id.btn_dialog_ok).performClick();
        assertNotNull(pw.getError());
        TestSupport.idle(300);
        assertTrue(a.movies.isEmpty());
        // The right password loads the one locked film into a new adapter, so a category change
        // never adds to the old list.
        pw.setText("1234");
        lock.findViewById(R.id.btn_dialog_ok).performClick();
        assertTrue(idleUntil(() -> rowsAre(a, R.id.my_movie_grid, 1), 5000));
        assertTrue(rows(a, R.id.my_movie_grid).get(0).contains("Locked Film"));
        assertNotSame("a category change starts a new list", firstPage, a.movieAdapter);

        JSONArray shows = new JSONArray();
        // 20 shows replace the cached series list, and the series browser must page through all of
        // them with a single adapter, as the movie browser does.
        for (int i = 1; i <= 20; i++) shows.put(new JSONObject().put("series_id", 800 + i).put("name", "Show " + i).put("category_id", "20"));
        app.getSharedPreferences("streambox_json", 0).edit().putString("json_series", shows.toString()).commit();
        SeriesActivity s = Robolectric.buildActivity(SeriesActivity.class).setup().get();
        assertTrue(idleUntil(() -> s.seriesAdapter != null, 5000));
        RecyclerView.Adapter firstSeries = s.seriesAdapter;
        assertTrue(idleUntil(() -> rowsAre(s, R.id.content_grid, 20), 5000));
        assertSame(firstSeries, s.seriesAdapter);
    }

    @Test
    public void searchKeepsAtMost20Results() throws Exception {
        // The query "film" matches 26 titles, the 25 films plus "Locked Film", yet only 20 rows
        // are kept, and searching opens no other screen.
        cacheMovies(25);
        SearchActivity m = Robolectric.buildActivity(SearchActivity.class, extras(SearchActivity.class, "page", "Movie")).setup().get();
        m.searchInput.setText("film");
        m.findViewById(R.id.search_go).performClick();
        assertTrue(idleUntil(() -> ((RecyclerView) m.findViewById(R.id.search_results)).getChildCount() > 0, 5000));
        TestSupport.idle(200);
        assertEquals(20, rows(m, R.id.search_results).size());
        assertNull(shadowOf(m).getNextStartedActivity());
    }
}
