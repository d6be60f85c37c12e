// Stand-in for android-youtube-player's NetworkObserver.Listener (not served here), under the name the code gives it.
package app.listener;

public interface ConnectionListener {
    void onAvailable();
}
