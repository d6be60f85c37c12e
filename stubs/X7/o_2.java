// Stand-in for an unidentified library helper (obfuscated name; not served here).
package X7;

public final class o_2 {
    public static void v(Object value) {
    }
}
