// Stand-in for media3's MediaClock (library internal; not served here).
package androidx.media3.exoplayer;

import androidx.media3.common.PlaybackParameters;

public interface MediaClock {
    boolean hasSkippedSilenceSinceLastCall();

    long getPositionUs();

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();
}
