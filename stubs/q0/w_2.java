// Stand-in for media3's Util (library internal, obfuscated name; not served here): S = msToUs.
package q0;

public final class w_2 {
    public static long S(long timeMs) {
        return (timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE) ? timeMs : timeMs * 1000;
    }
}
