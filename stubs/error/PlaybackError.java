// Stand-in for media3 RTSP's RtspPlaybackException (library internal, not served here).
package error;

import java.io.IOException;

public class PlaybackError extends IOException {
    public PlaybackError(String message, Throwable cause) {
        super(message, cause);
    }
}
