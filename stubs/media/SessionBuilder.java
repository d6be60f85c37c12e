// Stand-in for media3's MediaSession.Callback default implementation (not served here), under the name the
// code gives it.
package media;

public final class SessionBuilder {
    public final int id;

    public SessionBuilder(int id) {
        this.id = id;
    }
}
