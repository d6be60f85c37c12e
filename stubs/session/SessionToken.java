// Stand-in for androidx.media's MediaSessionCompat.Token (library, not served here): type only.
package session;

public class SessionToken {
}
