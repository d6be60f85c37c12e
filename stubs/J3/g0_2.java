// Stand-in for a Play services measurement switch map (obfuscated name; not served here).
package J3;

public final class g0_2 {
    public static final int[] a = {0, 1, 2, 3, 4, 5, 6, 7};
}
