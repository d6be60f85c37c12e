/*
 * Builds the HTTP bodies the app sends and acts as one of several callbacks; which constructor is
 * used decides the role. Xtream requests are url-encoded forms of credentials plus an action,
 * while the panel request is a JSON object Base64-encoded into one multipart field. As a click
 * gate, openItem bumps a static counter in AppConfig that every instance shares, lets the listener
 * open the item, then starts the interstitial. As a playlist callback, onPlaylistSaved stores the
 * login and restarts the task at the playlist home.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.callback.EpgListener;
import config.AppConfig;
import cydaza.pro.activity.InterstitialActivity;
import cydaza.pro.activity.ui.PlaylistActivity;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import playlist.PlaylistCallback;
import settings.AccountSettings;
import toast.ToastUtils;

/**
 * Builds the app's requests (Xtream player_api.php form bodies, the app panel's Base64 "data"
 * body) and, built with a screen and its listener, gates item clicks: each open counts towards
 * the interstitial of the session before the listener opens the item. Built with a playlist name
 * it receives the result of loading a saved M3U playlist.
 */
public final class ApiClient implements PlaylistCallback, com.squareup.picasso.Callback {
    public final int kind;
    /**
     * Set by the gate and playlist constructors and by the request builder, and null in the poster
     * role. openItem starts activities from it, request reads its package name, and
     * onPlaylistSaved casts it to Activity.
     */
    public final Context context;
    public final EpgListener listener;
    /**
     * Set only by the playlist constructor, and stored as the current playlist when loading
     * succeeds.
     */
    public final String playlistName;

    /** Click gate of a list screen: openItem(position) opens the item through listener. */
    public ApiClient(Activity activity, EpgListener listener, int kind, boolean unused) {
        this.kind = kind;
        this.context = activity;
        this.listener = listener;
        this.playlistName = null;
    }

    /** Request builder bound to context. */
    public ApiClient(int kind, Context context) {
        this.kind = kind;
        this.context = context;
        this.listener = null;
        this.playlistName = null;
    }

    /** Image callback of a list row's poster (kind 7): holder is the row whose image loads. */
    public Object holder;

    public ApiClient(androidx.recyclerview.widget.RecyclerView.Adapter adapter, int kind, androidx.recyclerview.widget.RecyclerView.ViewHolder holder) {
        this.kind = kind;
        this.context = null;
        this.listener = null;
        this.playlistName = null;
        this.holder = holder;
    }

    /** The row's poster is shown: nothing more to do. */
    @Override
    public void onSuccess() {
    }

    /** The poster failed: the row keeps the placeholder that the image request set. */
    @Override
    public void onError(Exception e) {
    }

    /** Result handler of loading the saved playlist playlistName for activity. */
    public ApiClient(Activity activity, int kind, String playlistName) {
        this.kind = kind;
        this.context = activity;
        this.listener = null;
        this.playlistName = playlistName;
    }

    /**
     * Opens the item at position: counts the click for the session's interstitial and hands the
     * position to the listener. Every sessionInterval-th open also opens InterstitialActivity,
     * started after the item so that it shows over it first, and clears the flag.
     */
    public void openItem(int position) {
        // The counter is static in AppConfig, so clicks on every list screen add to one running
        // total for the session.
        AppConfig.sessionCount++;
        // The interval test guards the modulo against division by zero, so with sessionInterval 0
        // or less the flag is never raised here. With an interval of 3, counts 1 and 2 pass
        // straight through and count 3 raises the flag, as do 6, 9 and so on.
        if (AppConfig.sessionInterval > 0 && AppConfig.sessionCount % AppConfig.sessionInterval == 0) {
            AppConfig.sessionFlag = Boolean.TRUE;
        }
        if (listener != null) {
            listener.onEpisodeSelected(position);
        }
        // The flag is read after the listener runs and may also have been raised elsewhere.
        // Clearing it before starting means the next open doesn't start a second interstitial.
        if (AppConfig.sessionFlag) {
            AppConfig.sessionFlag = Boolean.FALSE;
            context.startActivity(new Intent(context, InterstitialActivity.class));
        }
    }

    /** player_api.php form: username, password and action. */
    public static RequestBody buildUrl(String action, String user, String pass) {
        return new FormBody.Builder().add("username", user).add("password", pass).add("action", action).build();
    }

    /** player_api.php form with one more parameter (e.g. stream_id for get_short_epg). */
    public static RequestBody buildRequest(String action, String key, String value, String user, String pass) {
        return new FormBody.Builder().add("username", user).add("password", pass).add("action", action)
                .add(key, value).build();
    }

    /** player_api.php login form: username and password only (the answer is user_info/server_info). */
    public static RequestBody createCredentials(String user, String pass) {
        return new FormBody.Builder().add("username", user).add("password", pass).build();
    }

    /**
     * The app panel's request: the parameters as JSON, Base64-encoded, in the multipart "data"
     * part. helperName picks the panel function (post_report, get_device_user, ...).
     */
    public RequestBody request(String helperName, String itemId, String message, String userName, String deviceId) {
        // The keys are fixed and the values go in as given; JSONObject.put with a null value
        // leaves that key out.
        JSONObject params = new JSONObject();
        try {
            params.put("helper_name", helperName);
            // Without a context the application_id is sent as an empty string rather than left
            // out.
            params.put("application_id", context == null ? "" : context.getPackageName());
            params.put("post_id", itemId);
            params.put("report_msg", message);
            params.put("user_name", userName);
            params.put("device_id", deviceId);
        } catch (JSONException e) {
            // put declares JSONException, so it is rethrown unchecked and callers need no try
            // block.
            throw new IllegalStateException(e);
        }
        // getBytes uses the platform default charset, which is UTF-8 on Android. Base64.DEFAULT
        // wraps the output into lines and ends it with a newline, so the data value carries line
        // breaks.
        String data = new String(Base64.encode(params.toString().getBytes(), Base64.DEFAULT));
        return new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("data", data).build();
    }

    /** The saved playlist loaded: it becomes the current login and its home opens. */
    @Override
    public void onPlaylistSaved(String status, String message, ArrayList playlists) {
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return;
        }
        // Success needs both status "1" and a non-empty list; for example, status "1" with an
        // empty list still ends here with the toast.
        if (!"1".equals(status) || playlists == null || playlists.isEmpty()) {
            ToastUtils.show(activity, message == null || message.isEmpty() ? activity.getString(cydaza.pro.R.string.no_channel_playlist_error) : message, Toast.LENGTH_SHORT);
            return;
        }
        AccountSettings settings = new AccountSettings(activity);
        settings.setLoginType("playlist");
        settings.setPlaylistName(playlistName);
        Intent intent = new Intent(activity, PlaylistActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task first, so the playlist home becomes its only
        // screen and Back leaves the app.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
