package app.playback;

import Q8.h_2;

/**
 * Ignores every reported value except the raw state, which it keeps as received. The state is 0
 * before the first report.
 */
public final class EmptyPlayerListener extends K7.a_2 {

    public int state;

    @Override
    public final void a(J7.a_2 youTubePlayer, String str) {
        h_2.f(youTubePlayer, "youTubePlayer");
        h_2.f(str, "videoId");
    }

    @Override
    public final void d(J7.a_2 youTubePlayer, float f5) {
        h_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void h(J7.a_2 youTubePlayer, float f5) {
        h_2.f(youTubePlayer, "youTubePlayer");
    }

    @Override
    public final void i(J7.a_2 youTubePlayer, int i) {
        h_2.f(youTubePlayer, "youTubePlayer");
        O1.a_2.n(i, "state");
        this.state = i;
    }
}
