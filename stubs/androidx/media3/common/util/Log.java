// Stand-in for media3's Log (not served here).
package androidx.media3.common.util;

public final class Log {
    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, message, throwable);
    }
}
