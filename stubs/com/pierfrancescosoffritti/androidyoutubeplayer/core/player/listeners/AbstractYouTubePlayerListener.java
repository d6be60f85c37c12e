// Stand-in for android-youtube-player's AbstractYouTubePlayerListener (not served here):
// no-op callbacks a = onVideoId, b = onError, c = onReady, d = onCurrentSecond, h =
// onVideoDuration, i = onStateChange (enums as ordinal+1: state 4 PLAYING, 5 PAUSED, 7 VIDEO_CUED).
// As a callback.YouTubePlayerListener (the library's listener) it hands each report to those callbacks.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import callback.YouTubePlayerListener;
import player.YouTubePlayer;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    public void a(YouTubePlayer youTubePlayer, String videoId) {}

    public void b(YouTubePlayer youTubePlayer, int error) {}

    public void c(YouTubePlayer youTubePlayer) {}

    public void d(YouTubePlayer youTubePlayer, float second) {}

    public void h(YouTubePlayer youTubePlayer, float duration) {}

    public void i(YouTubePlayer youTubePlayer, int state) {}

    @Override
    public void onVideoId(YouTubePlayer player, String value) {
        a(player, value);
    }

    @Override
    public void onError(YouTubePlayer player, int value) {
        b(player, value);
    }

    @Override
    public void onCurrentSecond(YouTubePlayer player, float value) {
        d(player, value);
    }

    @Override
    public void onCount(YouTubePlayer player, int value) {}

    @Override
    public void onIndex(YouTubePlayer player, int value) {}

    @Override
    public void onStateChange(YouTubePlayer player, int value) {
        i(player, value);
    }

    @Override
    public void onVideoDuration(YouTubePlayer player, float value) {
        h(player, value);
    }

    @Override
    public void onRatio(YouTubePlayer player, float value) {}

    @Override
    public void onReady(YouTubePlayer player) {
        c(player);
    }

    @Override
    public void onEnd(YouTubePlayer player) {}
}
