// Stand-in for media3's SntpClient (library internal; not served here): its lock
// and whether the NTP time is known.
package androidx.media3.exoplayer.util;

public final class SntpClient {
    public static final Object valueLock = new Object();
    public static boolean isInitialized;
}
