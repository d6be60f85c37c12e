/*
 * Each callback names the reporting player first, so one listener can serve several players. The
 * error and state values arrive as the library's int codes.
 */
package callback;

import player.YouTubePlayer;

/**
 * android-youtube-player's listener: each report comes with the player it belongs to.
 */
public interface YouTubePlayerListener {
    void onVideoId(YouTubePlayer player, String videoId);

    void onError(YouTubePlayer player, int error);

    void onCurrentSecond(YouTubePlayer player, float second);

    void onCount(YouTubePlayer player, int value);

    void onIndex(YouTubePlayer player, int value);

    void onStateChange(YouTubePlayer player, int state);

    void onVideoDuration(YouTubePlayer player, float duration);

    void onRatio(YouTubePlayer player, float value);

    void onReady(YouTubePlayer player);

    void onEnd(YouTubePlayer player);
}
