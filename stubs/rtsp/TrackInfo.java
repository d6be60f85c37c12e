// Stand-in for media3 RTSP's RtspMediaTrack (library internal, not served here): type only.
package rtsp;

public class TrackInfo {
}
