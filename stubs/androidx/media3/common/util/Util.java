// Stand-in for media3's Util (not served here).
package androidx.media3.common.util;

public final class Util {
    public static long msToUs(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }
}
