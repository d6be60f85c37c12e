// Stand-in for android-youtube-player's YouTubePlayerUtils (not served here), under the only name the code gives it.
package x4;

import player.YouTubePlayer;

public final class b_2 {
    /** loadOrCueVideo: plays when the screen is resumed, else only cues the video. */
    public static void o(YouTubePlayer player, boolean canLoad, String videoId, float startSeconds) {
        if (canLoad) player.loadVideo(videoId, startSeconds);
        else player.cueVideo(videoId, startSeconds);
    }

    /** Null check (requireNotNull) with the given message. */
    public static <T> T e(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
