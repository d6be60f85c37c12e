// Stand-in for android-youtube-player's YouTubePlayerUtils (not served here).
package player.utils;

import player.YouTubePlayer;

public final class YouTubePlayerUtils {
    /** Plays when the screen is resumed, else only cues the video. */
    public static void loadOrCueVideo(YouTubePlayer player, boolean canLoad, String videoId, float startSeconds) {
        // The library gets this choice from a Lifecycle's RESUMED state, not a boolean.
        if (canLoad) player.loadVideo(videoId, startSeconds);
        else player.cueVideo(videoId, startSeconds);
    }
}
