// Stand-in for media3 RTSP's RtpDataLoadable (library internal, not served here).
package rtsp;

import android.net.Uri;

import upstream.Loadable;

public class DataLoadable implements Loadable {
    public final Spec spec = new Spec();

    public void setTimestamp(long timestamp) {
    }

    public void setSequence(int sequence) {
    }

    public void seekTo(long positionUs, long timestamp) {
    }

    /** The DataSpec being loaded. */
    public static class Spec {
        public Uri uri = Uri.EMPTY;
    }
}
