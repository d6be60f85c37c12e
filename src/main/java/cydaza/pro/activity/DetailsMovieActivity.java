/*
 * The screen works in two phases. onCreate shows the header from the intent extras at once and
 * starts DetailsLoadTask with the spinner visible. The panel's answer then reaches showDetails,
 * which hides the spinner, keeps a playable MovieStream even on failure, fills the text fields and
 * may replace the backdrop. The cast then comes either from a TMDB credits request through
 * DataLoadTask or from showCast, which splits the panel's comma-separated list.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.BackdropImageCallback;
import app.activity.listeners.DataLoadTask;
import app.activity.listeners.DetailsClickListener;

import app.adapter.MainAdapter;
import app.model.CastItem;
import app.model.MovieInfo;
import app.model.MovieStream;

import loader.DetailsLoadTask;

import database.DatabaseHelper;

import settings.AccountSettings;

import storage.DownloadHelper;

import image.ImageManager;

import util.NetworkUtils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import handler.ActionHandler;

import java.util.ArrayList;

import cydaza.pro.R;

/**
 * A movie's details (extras stream_id, stream_name, stream_icon, stream_rating): poster, blurred
 * backdrop, plot and credits from get_vod_info, cast from TMDB (else the panel's names), the buttons of
 * DetailsClickListener: back, favourite, play, trailer, report, stop downloads, download.
 */
public class DetailsMovieActivity extends ActivityContext {
    /**
     * Static, so one value is shared by every instance of this screen in the process.
     */
    public static int position = 0;
    public final int placeholderRes = R.color.bg_placeholder;
    public AccountSettings prefsHelper;
    public DatabaseHelper dbHelper;
    public DownloadHelper downloadHelper;
    public String streamId, streamName, streamIcon, streamRating;
    public ImageView favoriteButton;
    public MovieInfo movieInfo;
    public MovieStream movieStream;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_details_movie;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        prefsHelper = new AccountSettings(this);
        dbHelper = new DatabaseHelper(this);
        downloadHelper = new DownloadHelper(this);
        // Missing extras become "", so later isEmpty checks and string concatenation never meet
        // null.
        streamId = extra("stream_id");
        streamName = extra("stream_name");
        streamIcon = extra("stream_icon");
        streamRating = extra("stream_rating");

        // The header comes from the extras before the panel answers, so the screen is not blank
        // while DetailsLoadTask runs; the backdrop uses mode 0.
        showHeader(this, streamName, streamRating, streamIcon, 0);

        favoriteButton = findViewById(R.id.details_favourite);
        // The heart shows whether streamId is already in the fav_movie table.
        favoriteButton.setImageResource(Boolean.TRUE.equals(dbHelper.contains("fav_movie", streamId)) ? R.drawable.ic_favorite_select : R.drawable.ic_favorite);
        // Seven buttons share DetailsClickListener, told apart by kinds 0 to 6: back, favourite,
        // play, trailer, report, stop downloads, download.
        findViewById(R.id.details_back).setOnClickListener(new DetailsClickListener(this, 0));
        favoriteButton.setOnClickListener(new DetailsClickListener(this, 1));
        findViewById(R.id.details_play).setOnClickListener(new DetailsClickListener(this, 2));
        findViewById(R.id.details_trailer).setOnClickListener(new DetailsClickListener(this, 3));
        findViewById(R.id.details_report).setOnClickListener(new DetailsClickListener(this, 4));
        findViewById(R.id.details_download_stop).setOnClickListener(new DetailsClickListener(this, 5));
        findViewById(R.id.details_download).setOnClickListener(new DetailsClickListener(this, 6));
        // Playlist logins have no panel to download from; unticked in the Interface settings, no download either.
        if (prefsHelper.getLoginType().equals("playlist") || !((android.content.SharedPreferences) prefsHelper.preferences).getBoolean("ui_download", true)) {
            findViewById(R.id.details_download).setVisibility(View.GONE);
            findViewById(R.id.details_download_stop).setVisibility(View.GONE);
        }
        // On a TV box, Back comes from the remote key and focus starts on play.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.details_back).setVisibility(View.GONE);
            findViewById(R.id.details_play).requestFocus();
        }

        // The spinner stays visible until showDetails hides it.
        findViewById(R.id.epg_loading).setVisibility(View.VISIBLE);
        new DetailsLoadTask(this).execute();
    }

    private String extra(String key) {
        return extra(this, key);
    }

    /** The extra under key of activity's intent, "" when missing (shared with DetailsSeriesActivity). */
    static String extra(ActivityContext activity, String key) {
        String value = activity.getIntent().getStringExtra(key);
        return value == null ? "" : value;
    }

    /**
     * The header of a details screen (shared with DetailsSeriesActivity): title, rating, the poster
     * and the blurred backdrop of image (BackdropImageCallback mode backdropMode).
     */
    static void showHeader(ActivityContext activity, String title, String rating, String image, int backdropMode) {
        ((TextView) activity.findViewById(R.id.details_title)).setText(title);
        ((TextView) activity.findViewById(R.id.details_rating)).setText(rating);
        // An empty image becomes the string "null", so load never receives an empty path. The
        // poster and the backdrop share one source.
        ImageManager.getInstance().load(image.isEmpty() ? "null" : image).placeholder(R.color.bg_placeholder).into((ImageView) activity.findViewById(R.id.details_poster), null);
        ImageManager.getInstance().load(image.isEmpty() ? "null" : image).into(activity, new BackdropImageCallback(activity, activity.findViewById(R.id.details_backdrop), backdropMode));
    }

    /** The panel's answer: info is null when it could not be read. */
    public final void showDetails(MovieInfo info, MovieStream stream) {
        // The spinner is hidden first, so it goes even when the screen is finishing or the answer
        // failed.
        findViewById(R.id.epg_loading).setVisibility(View.GONE);
        if (isFinishing()) {
            return;
        }
        // Without a stream from the panel, a fallback is built from streamId, streamName and
        // "mp4", so play still has something to use.
        movieStream = stream != null ? stream : new MovieStream(streamId, streamName, "mp4");
        // A failed read keeps the header from the extras and shows the try-later message in the
        // plot field.
        if (info == null) {
            ((TextView) findViewById(R.id.details_plot)).setText(getString(R.string.err_server_try_later));
            return;
        }
        movieInfo = info;
        // The title and the rating are replaced only by non-empty values; otherwise the ones from
        // the extras stay.
        if (!info.name.isEmpty()) {
            ((TextView) findViewById(R.id.details_title)).setText(info.name);
        }
        if (!info.rating.isEmpty()) {
            ((TextView) findViewById(R.id.details_rating)).setText(info.rating);
        }
        ((TextView) findViewById(R.id.details_meta)).setText(join(NetworkUtils.formatYear(info.releaseDate), info.duration, info.genre));
        ((TextView) findViewById(R.id.details_plot)).setText(info.plot);
        ((TextView) findViewById(R.id.details_director)).setText(info.director.isEmpty() ? "" : getString(R.string.director, info.director));
        // A panel backdrop, when present, replaces the one loaded from the poster image.
        if (!info.backdrop.isEmpty()) {
            ImageManager.getInstance().load(info.backdrop).into(this, new BackdropImageCallback(this, findViewById(R.id.details_backdrop), 0));
        }
        findViewById(R.id.details_trailer).setVisibility(info.trailerUrl.isEmpty() ? View.GONE : View.VISIBLE);
        // Unticked in the Interface settings, the cast is neither fetched nor shown.
        if (!((android.content.SharedPreferences) prefsHelper.preferences).getBoolean("ui_cast", true)) {
            return;
        }
        // The cast comes from TMDB when the panel knows the movie's TMDB id.
        String tmdbKey = ((android.content.SharedPreferences) prefsHelper.preferences).getString("tmdb_key", "");
        // TMDB is asked only when both the movie's TMDB id and a stored key exist; otherwise
        // showCast uses the panel's names.
        if (!info.tmdbId.isEmpty() && !tmdbKey.isEmpty()) {
            // The credits URL is built from the TMDB id and the key, then passed through Hosts.url
            // before going to DataLoadTask.
            new DataLoadTask(this, cydaza.pro.util.Hosts.url("https://api.themoviedb.org/3/movie/" + info.tmdbId + "/credits?api_key=" + tmdbKey), new ArrayList()).execute();
        } else {
            showCast(info.cast);
        }
    }

    /** Without TMDB credits the panel's own cast names fill the same cast row (no pictures). */
    public final void showCast(String names) {
        ArrayList<CastItem> cast = new ArrayList<>();
        // Names are split on commas, trimmed, and blank pieces skipped: "A, ,B" gives two entries,
        // A and B, each with an empty picture.
        for (String name : names.split(",")) {
            if (!name.trim().isEmpty()) {
                cast.add(new CastItem(name.trim(), ""));
            }
        }
        // With no names, the cast row and its heading stay as the layout defines them.
        if (cast.isEmpty()) {
            return;
        }
        RecyclerView row = findViewById(R.id.recycler_cast);
        row.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Taps on the rows reach ActionHandler kind 7, which gets the same list; MainAdapter uses
        // mode 0.
        row.setAdapter(new MainAdapter(cast, new ActionHandler(this, 7, cast), 0));
        findViewById(R.id.tv_all_cast).setVisibility(View.VISIBLE);
        row.setVisibility(View.VISIBLE);
    }

    /**
     * Null and empty parts are dropped, and the separator goes only between kept parts. For
     * example, if formatYear gives "2019", duration is "1h 40m" and genre is "", the line reads
     * "2019  •  1h 40m".
     */
    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (p == null || p.isEmpty()) continue;
            if (sb.length() > 0) sb.append("  •  ");
            sb.append(p);
        }
        return sb.toString();
    }

    /**
     * Whether the movie may be saved: below Android 10 that needs the storage permission, which
     * is requested (code 102) when missing.
     */
    public final Boolean isPermissionGranted() {
        // From Android 10 (API 29), no storage permission is requested and the answer is TRUE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is answered asynchronously: this call returns false, and the caller must try
        // again after the grant.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
        return false;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key-down Back closes the screen; the back button is hidden on TV boxes.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
