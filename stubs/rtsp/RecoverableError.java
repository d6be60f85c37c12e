// Stand-in for media3 RTSP's RtspUdpUnsupportedTransportException (library internal, not served here).
package rtsp;

import error.PlaybackError;

public class RecoverableError extends PlaybackError {
    public RecoverableError(String message) {
        super(message, null);
    }
}
