// Stand-in for media3 RTSP's RtpLoadInfo (library internal, not served here).
package rtsp;

import android.net.Uri;

public class LoadInfo {
    public DataLoadable loadable = new DataLoadable();
    private Uri uri = Uri.EMPTY;

    public Uri getUri() {
        return uri;
    }
}
