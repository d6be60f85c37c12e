/*
 * A YouTube player listener that records the latest player facts in public fields for other code
 * to read: the current video id, the playback second, a playing flag derived from state changes,
 * and an error code kept only when it equals 3. Each field keeps its last value until the next
 * matching callback overwrites it.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class PlayerStateListener extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {
    public boolean isReady;

    public String currentVideoId;
    public float currentSecond;

    public boolean isPlaying;

    public int errorCode;

    @Override
    public final void onVideoId(player.YouTubePlayer youTubePlayer, String videoId) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        // Replaced whenever the player reports a video id.
        this.currentVideoId = videoId;
    }

    @Override
    public final void onError(player.YouTubePlayer youTubePlayer, int i) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        nullchecks.EnumNullCheck.checkNotNull(i, "error");
        // only error code 3 is remembered
        if (i != 3) {
            return;
        }
        // Once set, the value stays 3 here, because other error codes return before this line.
        this.errorCode = i;
    }

    @Override
    public final void onCurrentSecond(player.YouTubePlayer youTubePlayer, float second) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        // Overwritten on every progress callback, so it holds the last reported position in
        // seconds.
        this.currentSecond = second;
    }

    @Override
    public final void onStateChange(player.YouTubePlayer youTubePlayer, int i) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        nullchecks.EnumNullCheck.checkNotNull(i, "state");
        // state ordinals 2 and 4 stop playback, 3 starts it; others leave it unchanged
        int c3 = r8.EnumUnboxingUtility.ordinal(i);
        if (c3 == 2) {
            this.isPlaying = false;
        } else if (c3 == 3) {
            this.isPlaying = true;
        } else if (c3 != 4) {
        } else {
            this.isPlaying = false;
        }
    }
}
