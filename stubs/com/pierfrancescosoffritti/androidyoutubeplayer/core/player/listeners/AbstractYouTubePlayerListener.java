// Stand-in for android-youtube-player's AbstractYouTubePlayerListener (not served here):
// no-op callbacks a = onVideoId, b = onError, c = onReady, d = onCurrentSecond, h =
// onVideoDuration, i = onStateChange (enums as ordinal+1: state 4 PLAYING, 5 PAUSED, 7 VIDEO_CUED).
// As a callback.ValueVisitor (the library's listener) it hands each report to those callbacks.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import callback.ValueVisitor;
import player.YouTubePlayer;

public abstract class AbstractYouTubePlayerListener implements ValueVisitor {
    public void a(YouTubePlayer youTubePlayer, String videoId) {}

    public void b(YouTubePlayer youTubePlayer, int error) {}

    public void c(YouTubePlayer youTubePlayer) {}

    public void d(YouTubePlayer youTubePlayer, float second) {}

    public void h(YouTubePlayer youTubePlayer, float duration) {}

    public void i(YouTubePlayer youTubePlayer, int state) {}

    @Override
    public void onText(YouTubePlayer player, String value) {
        a(player, value);
    }

    @Override
    public void onIntValue(YouTubePlayer player, int value) {
        b(player, value);
    }

    @Override
    public void onFloatValue(YouTubePlayer player, float value) {
        d(player, value);
    }

    @Override
    public void onCount(YouTubePlayer player, int value) {}

    @Override
    public void onIndex(YouTubePlayer player, int value) {}

    @Override
    public void onIntField(YouTubePlayer player, int value) {
        i(player, value);
    }

    @Override
    public void onFloatField(YouTubePlayer player, float value) {
        h(player, value);
    }

    @Override
    public void onRatio(YouTubePlayer player, float value) {}

    @Override
    public void onStart(YouTubePlayer player) {
        c(player);
    }

    @Override
    public void onEnd(YouTubePlayer player) {}
}
