// Stand-in for an R8 enum-ordinal helper (library internal, obfuscated name; not served here).
package x;

public final class e_2 {
    public static int c(int value) {
        return value;
    }
}
