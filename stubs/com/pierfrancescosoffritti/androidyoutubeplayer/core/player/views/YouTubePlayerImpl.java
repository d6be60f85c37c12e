// Stand-in for android-youtube-player's YouTubePlayerImpl (not served here). No video
// is fetched: a (handler on the main looper) runs the IFrame calls a(a, "playVideo" | "pauseVideo" |
// "loadVideo" | "cueVideo", args...) as plain state and reports them to the listeners in c.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

import callback.ValueVisitor;
import player.YouTubePlayer;

public final class YouTubePlayerImpl implements YouTubePlayer {
    public static final int STATE_PLAYING = 4, STATE_PAUSED = 5, STATE_VIDEO_CUED = 7;

    public final Handler a = new Handler(Looper.getMainLooper());
    public final Set<ValueVisitor> c = new LinkedHashSet<>();
    public String videoId;
    public float second;
    public int state = 2;

    /** Adds the listener and reports the player ready to it (onReady). */
    public void initialize(ValueVisitor listener) {
        c.add(listener);
        a.post(() -> listener.onStart(this));
    }

    /** Runs one IFrame API function on the main looper. */
    public void a(Handler handler, String function, Object... args) {
        handler.post(() -> {
            switch (function) {
                case "loadVideo":
                case "cueVideo":
                    videoId = (String) args[0];
                    second = args.length > 1 ? ((Number) args[1]).floatValue() : 0f;
                    for (ValueVisitor listener : c.toArray(new ValueVisitor[0])) listener.onText(this, videoId);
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
        for (ValueVisitor listener : c.toArray(new ValueVisitor[0])) {
            listener.onIntField(this, newState);
            listener.onFloatValue(this, second);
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
    public boolean addListener(ValueVisitor listener) {
        return c.add(listener);
    }

    @Override
    public boolean removeListener(ValueVisitor listener) {
        return c.remove(listener);
    }
}
