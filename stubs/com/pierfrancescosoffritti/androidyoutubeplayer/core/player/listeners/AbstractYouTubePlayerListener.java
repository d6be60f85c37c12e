// Stand-in for android-youtube-player's AbstractYouTubePlayerListener (not served here):
// no-op callbacks of callback.YouTubePlayerListener (the library's listener) for subclasses to
// override (enums as ordinal+1: state 4 PLAYING, 5 PAUSED, 7 VIDEO_CUED).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners;

import callback.YouTubePlayerListener;
import player.YouTubePlayer;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {
    @Override
    public void onVideoId(YouTubePlayer player, String value) {}

    @Override
    public void onError(YouTubePlayer player, int value) {}

    @Override
    public void onCurrentSecond(YouTubePlayer player, float value) {}

    @Override
    public void onCount(YouTubePlayer player, int value) {}

    @Override
    public void onIndex(YouTubePlayer player, int value) {}

    @Override
    public void onStateChange(YouTubePlayer player, int value) {}

    @Override
    public void onVideoDuration(YouTubePlayer player, float value) {}

    @Override
    public void onRatio(YouTubePlayer player, float value) {}

    @Override
    public void onReady(YouTubePlayer player) {}

    @Override
    public void onEnd(YouTubePlayer player) {}
}
