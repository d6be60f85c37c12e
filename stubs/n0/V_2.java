// Stand-in for media3's Player.Listener (not served here), under the only name the code gives it.
// Every callback is a no-op default; the stand-in player (exoplayer.ExoPlayer) calls x (playback
// state), P (is playing), I and z (player error).
package n0;

import java.util.List;

import mediaitem.MediaItem;

public interface V_2 {
    default void A(J_2 mediaMetadata) {}
    default void t(J_2 playlistMetadata) {}
    default void B(boolean isLoading) {}
    default void c(boolean isLoading) {}
    default void k(boolean shuffleModeEnabled) {}
    default void m(boolean skipSilenceEnabled) {}
    default void P(boolean isPlaying) {}
    default void C(p0.c_2 cueGroup) {}
    default void n(List cues) {}
    default void D(int width, int height) {}
    default void E(U_2 playbackParameters) {}
    default void F(r0_2 videoSize) {}
    default void G(L_2 metadata) {}
    default void I(P_2 error) {}
    default void z(P_2 error) {}
    default void J(e_2 audioAttributes) {}
    default void N(g0_2 timeline, int reason) {}
    default void O(int reason, MediaItem mediaItem) {}
    default void Q(T_2 availableCommands) {}
    default void a(int repeatMode) {}
    default void d(int audioSessionId) {}
    default void e(int suppressionReason) {}
    default void x(int playbackState) {}
    default void j(m0_2 deviceInfo) {}
    default void l() {}
    default void p(int playbackState, boolean playWhenReady) {}
    default void r(int reason, boolean playWhenReady) {}
    default void q(int reason, W_2 oldPosition, W_2 newPosition) {}
    default void s(float volume) {}
    default void u(Q_2 tracks) {}
    default void y(o0_2 parameters) {}
}
