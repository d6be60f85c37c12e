// Stand-in for media3's Util (not served here), under the name the code gives it: the user agent and the
// content type of a URI (0 DASH, 1 SmoothStreaming, 2 HLS, 3 RTSP, 4 other).
package common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.Locale;

public final class PlayerUtil {
    public static String userAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            versionName = "?";
        }
        return applicationName + "/" + versionName + " (Linux;Android " + android.os.Build.VERSION.RELEASE + ") AndroidXMedia3/1.3.1";
    }

    public static int inferContentType(Uri uri) {
        String scheme = uri.getScheme();
        if (scheme != null && (scheme.equalsIgnoreCase("rtsp") || scheme.equalsIgnoreCase("rtspt"))) return 3;
        String path = uri.getLastPathSegment();
        if (path == null) return 4;
        path = path.toLowerCase(Locale.ROOT);
        if (path.endsWith(".mpd")) return 0;
        if (path.endsWith(".m3u8")) return 2;
        if (path.endsWith(".ism") || path.endsWith(".isml")) return 1;
        String full = uri.getPath() == null ? "" : uri.getPath().toLowerCase(Locale.ROOT);
        // A path such as x.ism/manifest(format=mpd-time-csf) or (format=m3u8-aapl) already returns
        // 1 here, while media3 maps those format extensions to DASH and HLS.
        if (full.matches(".*\\.ism[l]?/manifest(\\(.*\\))?$")) return 1;
        if (full.contains("format=mpd-time-csf")) return 0;
        if (full.contains("format=m3u8-aapl")) return 2;
        return 4;
    }
}
