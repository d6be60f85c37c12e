/*
 * Performs one login round trip. onPreExecute tells the listener it started. doInBackground posts
 * the credentials through NetworkUtils.fetch and parses the reply into the public fields.
 * onPostExecute then passes the status and every field to onSignInResult on the main thread. The
 * fields start empty or zero and change only when the reply has a user_info object, so a failure
 * reports the defaults.
 */
package app.loader;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import callbacks.LoginListener;
import okhttp3.RequestBody;
import util.NetworkUtils;

/**
 * Xtream login: POSTs the username/password form to server + "/player_api.php" and hands the
 * answer's user_info and server_info to the callback. The status is "1" only when the panel
 * authenticated the account (user_info.auth 1); a failed request or any other answer gives "0"
 * with empty values.
 */
public final class LoginTask extends AsyncTask<String, Void, String> {
    public final LoginListener callback;
    public final String server;
    public final RequestBody credentials;

    // user_info
    public String username = "";
    public String password = "";
    public String message = "";
    /**
     * Decides the result: only 1 gives status "1".
     */
    public int auth = 0;
    public String status = "";
    public String expDate = "";
    public String isTrial = "";
    public String activeCons = "";
    public String createdAt = "";
    public String maxConnections = "";
    public String allowedOutputFormats = "";
    // server_info
    public boolean xui = false;
    public String version = "";
    public int revision = 0;
    public String url = "";
    public String port = "";
    public String httpsPort = "";
    public String serverProtocol = "";
    public String rtmpPort = "";
    public int timestampNow = 0;
    public String timeNow = "";
    public String timezone = "";

    public LoginTask(LoginListener callback, String server, RequestBody credentials) {
        this.callback = callback;
        this.server = server;
        this.credentials = credentials;
    }

    /** server + "/player_api.php", without doubling a trailing slash. */
    public static String apiUrl(String server) {
        String base = server.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/player_api.php";
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // A network error and malformed JSON both end in the catch and report "0".
            return parse(NetworkUtils.fetch(apiUrl(server), credentials));
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /** Reads a player_api.php login answer into the fields; "1" when authenticated. */
    public String parse(String json) throws Exception {
        // An empty or blank body counts as a failure without being parsed.
        if (json == null || json.trim().isEmpty()) {
            return "0";
        }
        JSONObject root = new JSONObject(json);
        // optJSONObject gives null when the key is missing or is not an object, and that is also a
        // failure.
        JSONObject user = root.optJSONObject("user_info");
        if (user == null) {
            return "0";
        }
        username = user.optString("username");
        password = user.optString("password");
        message = user.optString("message");
        // org.json's optInt also reads the string "1" as 1; a missing or unreadable auth stays 0.
        auth = user.optInt("auth", 0);
        status = user.optString("status");
        expDate = user.optString("exp_date");
        isTrial = user.optString("is_trial");
        activeCons = user.optString("active_cons");
        createdAt = user.optString("created_at");
        maxConnections = user.optString("max_connections");
        // Example: ["m3u8","ts"] becomes "m3u8,ts". When the array is missing the field stays "",
        // which DeviceLoginCallback maps to stream type 0.
        JSONArray formats = user.optJSONArray("allowed_output_formats");
        if (formats != null) {
            StringBuilder joined = new StringBuilder();
            for (int i = 0; i < formats.length(); i++) {
                if (i > 0) {
                    joined.append(',');
                }
                joined.append(formats.optString(i));
            }
            allowedOutputFormats = joined.toString();
        }
        JSONObject serverInfo = root.optJSONObject("server_info");
        if (serverInfo != null) {
            xui = serverInfo.optBoolean("xui", false);
            version = serverInfo.optString("version");
            revision = serverInfo.optInt("revision", 0);
            url = serverInfo.optString("url");
            port = serverInfo.optString("port");
            httpsPort = serverInfo.optString("https_port");
            serverProtocol = serverInfo.optString("server_protocol");
            rtmpPort = serverInfo.optString("rtmp_port");
            timestampNow = serverInfo.optInt("timestamp_now", 0);
            timeNow = serverInfo.optString("time_now");
            timezone = serverInfo.optString("timezone");
        }
        return auth == 1 ? "1" : "0";
    }

    @Override
    protected void onPostExecute(String success) {
        // Called after a failed request too, with default values; the receiver must check success
        // before using the rest.
        callback.onSignInResult(success, username, password, message, auth, status, expDate, isTrial,
                activeCons, createdAt, maxConnections, allowedOutputFormats, xui, version, revision, url,
                port, httpsPort, serverProtocol, rtmpPort, timestampNow, timeNow, timezone);
    }
}
