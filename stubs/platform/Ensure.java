// Stand-in for media3's Assertions.checkNotNull (library internal, not served here).
package platform;

public final class Ensure {
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
