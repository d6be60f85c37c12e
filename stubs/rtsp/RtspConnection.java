// Stand-in for media3 RTSP's RtspMessageChannel (library internal, not served here).
package rtsp;

public class RtspConnection {
    public boolean closed;
    public Object listener;
}
