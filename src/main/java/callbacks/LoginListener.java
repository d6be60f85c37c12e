/*
 * One flat callback carries the whole login answer: the status comes first, then the user_info
 * fields in order, then the server_info fields, each as its own parameter, so an implementation
 * reads them by position. The types are mixed: auth, revision and timestampNow are int, xui is a
 * boolean and the rest are String.
 */
package callbacks;

/** Listener of an Xtream login (player_api.php with username and password). */
public interface LoginListener {
    void onStart();

    /**
     * status "1" on success, then user_info (username, password, message, auth, status, exp_date,
     * is_trial, active_cons, created_at, max_connections, allowed_output_formats) and server_info
     * (xui, version, revision, url, port, https_port, server_protocol, rtmp_port, timestamp_now,
     * time_now, timezone).
     */
    void onSignInResult(String success, String username, String password, String message, int auth,
                        String status, String expDate, String isTrial, String activeCons, String createdAt,
                        String maxConnections, String allowedOutputFormats, boolean xui, String version,
                        int revision, String url, String port, String httpsPort, String serverProtocol,
                        String rtmpPort, int timestampNow, String timeNow, String timezone);
}
