// Stand-in for a library log helper (not served here): logs a message with a number.
package util;

import android.util.Log;

public final class LogUtil {
    public static void warn(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
