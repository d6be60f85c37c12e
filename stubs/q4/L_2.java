// Stand-in for Guava's ImmutableList.of / Ints helpers (library, obfuscated name; not served here):
// w() = a one-element list.
package q4;

public final class L_2 {
    public static j0_2 w(int value) {
        return new j0_2(new Object[]{value});
    }
}
