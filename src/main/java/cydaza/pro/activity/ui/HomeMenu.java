/*
 * Static helpers shared by the Xtream home screens. A section index from 0 to 2 is used in
 * parallel to pick an entry from DATE_KEYS and from JSON_KEYS. sectionOf turns a tapped tile into
 * that index, isLoaded and hasCache test it, and openSection or openTile start the matching
 * screen. setupWindow clears AppConfig.settingsChanged, and reopenIfSettingsChanged reads that
 * flag when a home comes back to the front, so a settings change made elsewhere swaps in the home
 * the settings now name.
 */
package cydaza.pro.activity.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.content.pm.ActivityInfo;

import app.ui.listener.SubmitCallback;
import config.AppConfig;
import cydaza.pro.R;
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
import cydaza.pro.activity.UsersListActivity;
import cydaza.pro.activity.setting.SettingActivity;
import storage.LocalStore;
import settings.AccountSettings;
import util.NetworkUtils;

/**
 * What the four Xtream home screens (OneUI, BlackPanther, Glossy, MovieUI) share: the window setup,
 * the section tiles and the screens they open, the text of a section's date, the sign-out prompt.
 * Sections are numbered as the loaders number them: 0 live TV, 1 movies, 2 series.
 */
public final class HomeMenu {
    /**
     * Never instantiated; every member is static and called with the screen passed in.
     */
    private HomeMenu() {
    }

    /** The tiles a home layout may hold; each screen's layout has all or some of them. */
    static final int[] TILES = {R.id.home_live, R.id.home_movies, R.id.home_series, R.id.home_search,
            R.id.home_epg, R.id.home_multi, R.id.home_radio, R.id.home_downloads, R.id.home_settings,
            R.id.home_profile, R.id.home_notifications, R.id.home_users, R.id.home_sign_out};

    /** The prefs key of each section's last refresh date. */
    static final String[] DATE_KEYS = {"date_tv", "date_movies", "date_series"};

    /** The "streambox_json" key holding each section's downloaded list. */
    static final String[] JSON_KEYS = {"json_live", "json_movie", "json_series"};

    /**
     * Landscape, layout direction, screen on, full screen, the chosen theme's background. A home
     * made now shows the current settings, so none is pending any more.
     */
    static void setupWindow(Activity activity) {
        // Cleared first: this home already shows the current settings, so a later
        // reopenIfSettingsChanged must not replace it again.
        AppConfig.settingsChanged = Boolean.FALSE;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(activity);
        NetworkUtils.keepScreenOn(activity);
        NetworkUtils.hideSystemUi(activity);
        // Every layout passed here needs a parent_view; the theme chosen in the settings decides
        // which background it gets.
        activity.findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(activity));
    }

    /** Sets listener on every tile the screen's layout holds. */
    static void bindTiles(Activity activity, View.OnClickListener listener) {
        // All thirteen ids are tried against the layout. Tiles a layout lacks give null and are
        // skipped, so one listener serves every tile and tells them apart by id.
        for (int id : TILES) {
            View tile = activity.findViewById(id);
            if (tile != null) {
                tile.setOnClickListener(listener);
            }
        }
    }

    /** The section (0, 1, 2) of a catalogue tile, -1 for the other tiles. */
    static int sectionOf(int tileId) {
        // Example: R.id.home_movies gives 1, which selects DATE_KEYS[1] "date_movies" and
        // JSON_KEYS[1] "json_movie". Callers must check for -1 before indexing those arrays.
        if (tileId == R.id.home_live) {
            return 0;
        }
        if (tileId == R.id.home_movies) {
            return 1;
        }
        if (tileId == R.id.home_series) {
            return 2;
        }
        return -1;
    }

    /**
     * Whether section was loaded: its refresh date is stored and its downloaded list is kept (a
     * sign-out removes the lists but leaves the dates).
     */
    static boolean isLoaded(AccountSettings settings, int section) {
        // Both tests are needed because a sign-out leaves the date behind. When the date is empty,
        // the && skips the prefs read. section must be 0, 1 or 2.
        return !settings.getDateFlag(DATE_KEYS[section]).isEmpty() && hasCache(settings.context, section);
    }

    /**
     * On returning to a home screen: when a setting changed meanwhile (e.g. the theme page), the
     * home the settings now name is opened instead. Returns whether it was.
     */
    static boolean reopenIfSettingsChanged(Activity activity) {
        // Boolean.TRUE.equals treats a null flag as false, so nothing is reopened.
        if (!Boolean.TRUE.equals(AppConfig.settingsChanged)) {
            return false;
        }
        // Cleared before goHome so the reopened home does not see the flag and reopen once more.
        AppConfig.settingsChanged = Boolean.FALSE;
        NetworkUtils.goHome(activity);
        return true;
    }

    /** Whether the downloaded list of section is kept (e.g. by a load that ran elsewhere). */
    static boolean hasCache(Context context, int section) {
        SharedPreferences prefs = context.getSharedPreferences(LocalStore.PREFS, Context.MODE_PRIVATE);
        String list = prefs.getString(JSON_KEYS[section], null);
        // The null default covers a missing key, so a missing key and an empty string both count
        // as not cached.
        return list != null && !list.isEmpty();
    }

    /** Opens the browser of a loaded section. */
    static void openSection(Activity activity, int section) {
        // Any value other than 0 or 1 falls through to series, so only 0 to 2 should be passed.
        Class<?> target = section == 0 ? LiveTvActivity.class : section == 1 ? MovieActivity.class : SeriesActivity.class;
        activity.startActivity(new Intent(activity, target));
    }

    /** Opens the screen of a tile that is not a catalogue section or sign-out. */
    static void openTile(Activity activity, int tileId) {
        Intent intent;
        if (tileId == R.id.home_search) {
            intent = new Intent(activity, SearchActivity.class);
            // Search always opens on its "Movie" page from the home.
            intent.putExtra("page", "Movie");
        } else if (tileId == R.id.home_epg) {
            intent = new Intent(activity, CategoriesActivity.class);
        } else if (tileId == R.id.home_multi) {
            intent = new Intent(activity, MultipleScreenActivity.class);
        } else if (tileId == R.id.home_radio) {
            intent = new Intent(activity, RadioActivity.class);
        } else if (tileId == R.id.home_downloads) {
            intent = new Intent(activity, DownloadActivity.class);
        } else if (tileId == R.id.home_settings) {
            intent = new Intent(activity, SettingActivity.class);
        } else if (tileId == R.id.home_profile) {
            intent = new Intent(activity, ProfileActivity.class);
        } else if (tileId == R.id.home_notifications) {
            intent = new Intent(activity, NotificationsActivity.class);
        } else if (tileId == R.id.home_users) {
            intent = new Intent(activity, UsersListActivity.class);
        } else {
            // Catalogue tiles and sign-out start nothing here; callers route those through
            // openSection and confirmSignOut.
            return;
        }
        activity.startActivity(intent);
    }

    /** The text of a section's date view: the stored date, not loaded yet, or failed. */
    static String dateText(Context context, AccountSettings settings, String key, boolean dateEmpty, boolean failed) {
        // The checks run in order. A failure wins over a stored date, and an empty date wins over
        // formatting. Example: failed=true with "date_movies" set still shows the failed text.
        if (failed) {
            return context.getString(R.string.home_update_failed);
        }
        if (dateEmpty) {
            return context.getString(R.string.home_not_updated);
        }
        return context.getString(R.string.home_last_updated, settings.getDateFlag(key));
    }

    /** Asks before signing out; yes runs callback.onSubmit(). */
    static void confirmSignOut(Activity activity, SubmitCallback callback) {
        // The negative button has no listener, so it only dismisses the dialog. callback runs only
        // when yes is tapped.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.home_sign_out)
                .setMessage(R.string.home_sign_out_question)
                .setPositiveButton(R.string.home_yes, (dialog, which) -> callback.onSubmit())
                .setNegativeButton(R.string.home_no, null)
                .show();
    }
}
