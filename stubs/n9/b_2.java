// Stand-in for a library log helper (obfuscated name; not served here): logs a message with a number.
package n9;

import android.util.Log;

public final class b_2 {
    public static void n(String message, int value, String tag) {
        Log.w(tag, message + value);
    }
}
