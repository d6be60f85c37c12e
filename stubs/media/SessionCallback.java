// Stand-in for media3's MediaSession.Callback default implementation (not served here).
package media;

public final class SessionCallback {
    public final int id;

    public SessionCallback(int id) {
        this.id = id;
    }
}
