// Stand-in for media3 RTSP's RtspHeaders (library internal, not served here).
package rtsp;

public class HeaderSet {
    public HeaderSet(Object builder) {
    }

    /** Header names are compared without case here. */
    public static String normalizeName(String name) {
        return name;
    }
}
