// Stand-in for media3's SntpClient (library internal; not served here): b = its lock,
// c = whether the NTP time is known.
package androidx.media3.exoplayer.util;

public final class SntpClient {
    public static final Object b = new Object();
    public static boolean c;
}
