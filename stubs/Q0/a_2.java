// Stand-in for media3's SntpClient (library internal, obfuscated name; not served here): b = its lock,
// c = whether the NTP time is known.
package Q0;

public final class a_2 {
    public static final Object b = new Object();
    public static boolean c;
}
