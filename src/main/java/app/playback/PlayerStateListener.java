package app.playback;

import Q8.h_2;

/**
 * Keeps the last video id, playback second, playing flag and error code that the player reported.
 * Each field keeps its default until its first report.
 */
public final class PlayerStateListener extends K7.a_2 {
    public boolean isReady;

    public String currentVideoId;
    public float currentSecond;

    public boolean isPlaying;

    public int errorCode;

    @Override
    public final void a(J7.a_2 youTubePlayer, String str) {
        h_2.f(youTubePlayer, "youTubePlayer");
        h_2.f(str, "videoId");
        this.currentVideoId = str;
    }

    @Override
    public final void b(J7.a_2 youTubePlayer, int i) {
        h_2.f(youTubePlayer, "youTubePlayer");
        O1.a_2.n(i, "error");
        // only error code 3 is remembered
        if (i != 3) {
            return;
        }
        this.errorCode = i;
    }

    @Override
    public final void d(J7.a_2 youTubePlayer, float f5) {
        h_2.f(youTubePlayer, "youTubePlayer");
        this.currentSecond = f5;
    }

    @Override
    public final void i(J7.a_2 youTubePlayer, int i) {
        h_2.f(youTubePlayer, "youTubePlayer");
        O1.a_2.n(i, "state");
        // state ordinals 2 and 4 stop playback, 3 starts it; others leave it unchanged
        int c3 = x.e_2.c(i);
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
