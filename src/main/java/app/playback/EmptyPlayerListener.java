/*
 * A YouTube player listener whose Intrinsics checks throw on null arguments and which otherwise
 * ignores video id, current second and duration events. Only onStateChange keeps anything: it
 * stores the latest state value in state for other code to read.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyPlayerListener extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {

    public int state;

    @Override
    public final void onVideoId(player.YouTubePlayer youTubePlayer, String videoId) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        Intrinsics.checkNotNullParameter(videoId, "videoId");
    }

    @Override
    public final void onCurrentSecond(player.YouTubePlayer youTubePlayer, float second) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void onVideoDuration(player.YouTubePlayer youTubePlayer, float value) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void onStateChange(player.YouTubePlayer youTubePlayer, int i) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "youTubePlayer");
        nullchecks.EnumNullCheck.checkNotNull(i, "state");
        // The state is kept as its raw int and is overwritten on every change.
        this.state = i;
    }
}
