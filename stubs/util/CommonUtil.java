// Stand-in for media3's Log / Assertions helpers (library internals, not served here).
package util;

import android.util.Log;

public final class CommonUtil {
    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(tag, message, throwable);
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }
}
