// Stand-in for media3 RTSP's RtspMediaSource (library internal, not served here): its timeline state.
package rtsp;

public class RtspSource {
    public long durationUs;
    public boolean seekable;
    public boolean live;
    public boolean placeholder = true;

    public void notifyTimelineChanged() {
    }
}
