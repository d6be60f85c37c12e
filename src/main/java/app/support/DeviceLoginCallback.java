/*
 * Receives the LoginTask result as a LoginListener. onSignInResult either shows a toast, or saves
 * the account and the reply's user and server info to AccountSettings. On success it also sets the
 * login and stream types, resets the AppConfig session values and sends the app home. onStart is
 * empty, so no progress is shown here.
 */
package app.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import app.model.UserItem;
import callbacks.LoginListener;
import config.AppConfig;
import cydaza.pro.R;
import settings.AccountSettings;
import toast.ToastUtils;
import util.NetworkUtils;

/**
 * Login with a stored account: a device user sent by the app's panel, or a saved user. On success
 * the account becomes the current login (type "xui" logs into the XUI home, "stream" into the
 * stream home) and the home screen opens; otherwise the screen stays with a toast. kind is the
 * caller's tag (5); save also keeps the account in the saved users.
 */
public final class DeviceLoginCallback implements LoginListener {
    public final Activity activity;
    public final UserItem user;
    public final int kind;
    public final boolean save;

    public DeviceLoginCallback(Activity activity, UserItem user, int kind, boolean save) {
        this.activity = activity;
        this.user = user;
        this.kind = kind;
        this.save = save;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSignInResult(String success, String username, String password, String message, int auth,
                               String status, String expDate, String isTrial, String activeCons, String createdAt,
                               String maxConnections, String allowedOutputFormats, boolean xui, String version,
                               int revision, String url, String port, String httpsPort, String serverProtocol,
                               String rtmpPort, int timestampNow, String timeNow, String timezone) {
        // A closed screen gets neither a toast nor navigation.
        if (activity.isFinishing()) {
            return;
        }
        // Any status other than "1" fails, including the "0" LoginTask gives for network errors.
        if (!"1".equals(success)) {
            ToastUtils.show(activity, activity.getString(R.string.login_failed), Toast.LENGTH_SHORT);
            return;
        }
        // The account is saved only after the panel accepted the login, so a rejected password is
        // never stored.
        if (save) {
            new database.DatabaseHelper(activity).saveAccount(user);
        }
        AccountSettings settings = new AccountSettings(activity);
        settings.saveUserInfo(username, password, message, auth, status, expDate, isTrial, activeCons,
                createdAt, maxConnections, xui, version, revision, url, port, httpsPort, serverProtocol,
                rtmpPort, timestampNow, timeNow, timezone);
        // Only "stream" selects the stream home; "xui" and every other type log in as one_ui.
        settings.setLoginType("stream".equals(user.type) ? "stream" : "one_ui");
        // Example: "m3u8,ts" contains m3u8 and gives 2, "ts" alone gives 1, and an empty list
        // gives 0.
        if (allowedOutputFormats.isEmpty()) {
            settings.setStreamType(0);
        } else if (allowedOutputFormats.contains("m3u8")) {
            settings.setStreamType(2);
        } else {
            settings.setStreamType(1);
        }
        // The account's own label is used first; the panel's username is used only when the label
        // is null or empty.
        settings.setUsername(user.name == null || user.name.isEmpty() ? username : user.name);
        ((SharedPreferences.Editor) settings.editor).putBoolean("first_open", false)
                .putBoolean("islogged", true).putBoolean("autologin", true).apply();
        // The session values are reset to false, 0 and 15 before the home opens, so the new login
        // starts from them.
        AppConfig.sessionFlag = Boolean.FALSE;
        AppConfig.sessionCount = 0;
        AppConfig.sessionInterval = 15;
        NetworkUtils.goHome(activity);
    }
}
