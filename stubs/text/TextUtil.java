// Stand-in for a Kotlin/R8 string-concat helper (library internal, not served here).
package text;

public final class TextUtil {
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
