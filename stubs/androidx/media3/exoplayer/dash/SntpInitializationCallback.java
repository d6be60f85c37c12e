// Stand-in for the SntpClient.InitializationCallback that media3's DashMediaSource hands the SNTP
// client (library internal; not served here): its media source is told when the UTC time cannot be
// resolved.
package androidx.media3.exoplayer.dash;

import java.io.IOException;

public class SntpInitializationCallback {
    public final DashSource mediaSource = new DashSource();

    /**
     * Empty here; media3's DashMediaSource resumes with the resolved SNTP offset.
     */
    public void onInitialized() {
    }

    /** The DashMediaSource that waits for the time. */
    public static class DashSource {
        public void onUtcTimestampResolutionError(IOException error) {
        }
    }
}
