// Stand-in for androidx.media's MediaSessionCompat (library, not served here): impl.token only.
package session;

public class MediaSessionHandle {
    public final Impl impl = new Impl();

    /** The session implementation that holds the token. */
    public static class Impl {
        public SessionToken token;
    }
}
