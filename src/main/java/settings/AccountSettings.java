/*
 * Reads and writes the account and app settings in one private SharedPreferences file. All setters
 * share one Editor made in the constructor, and each ends in apply, which also saves any other
 * edits still pending on it. Reads go through get, which turns a missing value into "". Derived
 * values build on the stored login data: getServer on getBaseUrl, and isDateStale on the dates
 * setDateFlag writes and on add_data.
 */
package settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import helper.ContextHelper;
import util.NetworkUtils;

/**
 * The account and app settings kept in the "streambox_sph" preferences: the logged-in account
 * (login type, credentials, the user_info/server_info values of the last login), stream type,
 * format, user agent, playlist name, the catalogue refresh dates and the login flag.
 */
public final class AccountSettings {
    public static final String PREFS = "streambox_sph";
    /** The form of the catalogue refresh dates. */
    public static final String DATE_FORMAT = "dd MMM yyyy, HH:mm";

    public final Context context;
    /** The SharedPreferences (typed Object: callers cast it). */
    public final Object preferences;
    /** One shared SharedPreferences.Editor (typed Object: callers cast it). */
    public final Object editor;
    /** Encoder for stored secrets. */
    public final ContextHelper helper;

    public AccountSettings(Context context) {
        this.context = context;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.preferences = prefs;
        // One editor for the object's whole life. Callers can also reach it through the public
        // field, so their pending puts go out with the next apply here.
        this.editor = prefs.edit();
        // Used here to decode adult_password.
        this.helper = new ContextHelper(context, 16);
    }

    private SharedPreferences prefs() {
        return (SharedPreferences) preferences;
    }

    private SharedPreferences.Editor edit() {
        return (SharedPreferences.Editor) editor;
    }

    private String get(String key) {
        String value = prefs().getString(key, "");
        // Every string getter built on this returns "" rather than null, so callers can test
        // isEmpty without a null check.
        return value == null ? "" : value;
    }

    /**
     * Stores the values of a successful Xtream login: user_info (username .. max_connections)
     * then server_info (xui .. timezone), in the order the login callback hands them over.
     */
    public void saveUserInfo(String username, String password, String message, int auth, String status,
                             String expDate, String isTrial, String activeCons, String createdAt,
                             String maxConnections, boolean xui, String version, int revision, String url,
                             String port, String httpsPort, String serverProtocol, String rtmpPort,
                             int timestampNow, String timeNow, String timezone) {
        // All the values go out in one apply, so the in-memory preferences switch from the old
        // login's values to the new ones at once.
        edit().putString("username", username)
                .putString("password", password)
                .putString("message", message)
                .putInt("auth", auth)
                .putString("status", status)
                .putString("exp_date", expDate)
                .putString("is_trial", isTrial)
                .putString("active_cons", activeCons)
                .putString("created_at", createdAt)
                .putString("max_connections", maxConnections)
                .putBoolean("is_xui", xui)
                .putString("version", version)
                .putInt("revision", revision)
                .putString("url", url)
                .putString("port", port)
                .putString("https_port", httpsPort)
                .putString("server_protocol", serverProtocol)
                .putString("rtmp_port", rtmpPort)
                .putInt("timestamp_now", timestampNow)
                .putString("time_now", timeNow)
                .putString("timezone", timezone)
                .apply();
    }

    /** "one_ui" (XUI login), "stream", "playlist", "single_stream", "videos", ... */
    public String getLoginType() {
        return get("login_type");
    }

    public void setLoginType(String type) {
        edit().putString("login_type", type).apply();
    }

    /** 0: no output format given, 1: plain (ts), 2: m3u8 offered by the server. */
    public void setStreamType(int type) {
        edit().putInt("stream_type", type).apply();
    }

    /** The name the user gave the account in the sign-in form. */
    public void setUsername(String name) {
        edit().putString("any_name", name).apply();
    }

    public String getUser() {
        return get("username");
    }

    public String getPassword() {
        return get("password");
    }

    /** The parental-lock password (stored encoded by the change-password dialog); "" when none. */
    public String getAdultPassword() {
        String decoded = helper.decode(get("adult_password"));
        // A null from decode becomes "", which PasswordDialog reads as no password stored.
        return decoded == null ? "" : decoded;
    }

    /** Stream base address, ending with "/": protocol://url:port/ of the last login's server_info. */
    public String getBaseUrl() {
        String url = get("url");
        if (url.isEmpty()) {
            return "";
        }
        // A url that already has a scheme is used as it is, with only a trailing slash added, and
        // the stored ports and protocol are ignored.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url.endsWith("/") ? url : url + "/";
        }
        boolean https = "https".equals(get("server_protocol"));
        String port = https ? get("https_port") : get("port");
        return (https ? "https://" : "http://") + url + (port.isEmpty() ? "" : ":" + port) + "/";
    }

    /** The Xtream API address of the logged-in server. */
    public String getServer() {
        // With no stored url this returns just "player_api.php", because getBaseUrl returns "".
        return getBaseUrl() + "player_api.php";
    }

    /** The token the app's panel knows this device by. */
    public String getToken() {
        // Not stored in these preferences: NetworkUtils supplies it on each call.
        return NetworkUtils.getDeviceId(context);
    }

    /** User agent for the players; empty means the player's default. */
    public String getUserAgent() {
        return get("agent_name");
    }

    /** Live stream format: 1 is ".ts", anything else ".m3u8". */
    public void saveFormat(int format) {
        edit().putInt("live_format", format).apply();
    }

    public void setPlaylistName(String name) {
        edit().putString("playlist_name", name).apply();
    }

    public int getThemePage() {
        return prefs().getInt("theme_page", 0);
    }

    public boolean isLoggedIn() {
        return prefs().getBoolean("islogged", false);
    }

    /** Signs out: the next start goes to the login choice again. */
    public void clearLogin() {
        // Both flags go in one apply, and the stored credentials stay.
        edit().putBoolean("islogged", false).putBoolean("autologin", false).apply();
    }

    /** Stores the current date and time under key (a catalogue section's last refresh). */
    public void setDateFlag(String key) {
        // Formatted in the device locale, so the month name follows that locale; isDateStale
        // parses with the same pattern and locale.
        String date = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
        edit().putString(key, date).apply();
    }

    /** The stored refresh date of key, "" when none. */
    public String getDateFlag(String key) {
        return get(key);
    }

    /** Whether the refresh date of key is more than the "add_data" days (General settings) old. */
    public boolean isDateStale(String key) {
        try {
            // For example, add_data 5 allows 5 × 86400000 = 432000000 ms, so a date 6 days old is
            // stale and one 4 days old is not. The long literal keeps the product from overflowing
            // int for large day counts.
            Date date = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).parse(get(key));
            return new Date().getTime() - date.getTime() > prefs().getInt("add_data", 5) * 86400000L;
        } catch (ParseException e) {
            // An empty or unparsable date counts as not stale, including one written with another
            // locale's month names.
            return false;
        }
    }

    /** Forgets the refresh date of key (a failed or reset refresh). */
    public void clearDateFlag(String key) {
        // Stored as "" rather than removed, so getDateFlag returns "" and isDateStale returns
        // false for this key.
        edit().putString(key, "").apply();
    }
}
