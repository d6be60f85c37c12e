// Stand-in for media3's SntpClient (not served here): only the InitializationCallback that
// DashMediaSource hands it, whose media source is told when the UTC time cannot be resolved.
package androidx.media3.exoplayer.util;

import java.io.IOException;

public final class SntpClient {
    public static class InitializationCallback {
        public final DashSource mediaSource = new DashSource();

        public void onInitialized() {
        }
    }

    /** The DashMediaSource that waits for the time. */
    public static class DashSource {
        public void onUtcTimestampResolutionError(IOException error) {
        }
    }
}
