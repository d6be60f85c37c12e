// Stand-in for media3 RTSP's RtspSessionTiming (library internal, not served here).
package rtsp;

public class SessionTiming {
    public long startMs;
    public long stopMs = -9223372036854775807L;
}
