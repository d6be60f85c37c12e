// Stand-in for media3's MediaMetadata (not served here), under the name most of the code gives it.
package n0;

public final class J_2 {
    public static final J_2 EMPTY = new J_2();
}
