// Stand-in for android-youtube-player's YouTubePlayerImpl (not served here). No video
// is fetched: a (handler on the main looper) runs the IFrame calls a(a, "playVideo" | "pauseVideo" |
// "loadVideo" | "cueVideo", args...) as plain state and reports them to the listeners in c.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

import callback.YouTubePlayerListener;
import player.YouTubePlayer;

public final class YouTubePlayerImpl implements YouTubePlayer {
    public static final int STATE_PLAYING = 4, STATE_PAUSED = 5, STATE_VIDEO_CUED = 7;

    public final Handler a = new Handler(Looper.getMainLooper());
    public final Set<YouTubePlayerListener> c = new LinkedHashSet<>();
    public String videoId;
    public float second;
    public int state = 2;

    /** Adds the listener and reports the player ready to it (onReady). */
    public void initialize(YouTubePlayerListener listener) {
        c.add(listener);
        // onReady is posted at once with no page loaded, whereas the library reports it only after
        // its IFrame player page has loaded in the WebView.
        a.post(() -> listener.onReady(this));
    }

    /** Runs one IFrame API function on the main looper. */
    public void a(Handler handler, String function, Object... args) {
        // No JavaScript reaches a WebView: each call only changes this object's fields and reports
        // to the listeners, so loadVideo reports PLAYING at once, while the library forwards the
        // call to the IFrame player and hears states back from it.
        handler.post(() -> {
            switch (function) {
                case "loadVideo":
                case "cueVideo":
                    videoId = (String) args[0];
                    second = args.length > 1 ? ((Number) args[1]).floatValue() : 0f;
                    for (YouTubePlayerListener listener : c.toArray(new YouTubePlayerListener[0])) listener.onVideoId(this, videoId);
                    report(function.equals("loadVideo") ? STATE_PLAYING : STATE_VIDEO_CUED);
                    break;
                case "playVideo":
                    if (videoId != null) report(STATE_PLAYING);
                    break;
                case "pauseVideo":
                    if (videoId != null) report(STATE_PAUSED);
                    break;
                default:
                    break;
            }
        });
    }

    private void report(int newState) {
        state = newState;
        for (YouTubePlayerListener listener : c.toArray(new YouTubePlayerListener[0])) {
            listener.onStateChange(this, newState);
            listener.onCurrentSecond(this, second);
        }
    }

    @Override
    public void loadVideo(String videoId, float startSeconds) {
        a(a, "loadVideo", videoId, startSeconds);
    }

    @Override
    public void cueVideo(String videoId, float startSeconds) {
        a(a, "cueVideo", videoId, startSeconds);
    }

    @Override
    public void play() {
        a(a, "playVideo");
    }

    @Override
    public void pause() {
        a(a, "pauseVideo");
    }

    @Override
    public boolean addListener(YouTubePlayerListener listener) {
        return c.add(listener);
    }

    @Override
    public boolean removeListener(YouTubePlayerListener listener) {
        return c.remove(listener);
    }
}
