// Stand-in for media3 RTSP's RtspTrackTiming (library internal, not served here).
package rtsp;

import android.net.Uri;

public class TrackSelectionInfo {
    public Uri uri;
    public long timestamp;
    public int sequence;
}
