// Stand-in for media3's Assertions (not served here), under the name the code gives it.
package common;

public final class Assertions {
    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
