package app.activity.listeners;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import cydaza.pro.R;
import cydaza.pro.activity.MultipleScreenActivity;

// Player listener for one of the four screens; mode picks the screen.
public final class MultipleScreenListener implements n0.V_2 {

    /**
     * Mode maps to screens out of order: 0 is screen 3, 1 is screen 4, 2 is screen 2, and any
     * other value is screen 1.
     */
    public final int mode;

    public final MultipleScreenActivity activity;

    public MultipleScreenListener(MultipleScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Only I (error) and p (state) do work. Every other callback of the interface is left empty.
     */
    @Override
    public final void A(n0.J_2 metadata) {
    }

    @Override
    public final void B(boolean enabled) {
    }

    @Override
    public final void C(p0.c_2 cues) {
    }

    @Override
    public final void D(int width, int height) {
    }

    @Override
    public final void E(n0.U_2 value) {
    }

    @Override
    public final void F(n0.r0_2 value) {
    }

    @Override
    public final void G(n0.L_2 value) {
    }

    // Releases the failed player, resets its screen and shows the error.
    @Override
    public final void I(n0.P_2 error) {
        // Each branch touches only its own screen. Each screen's media_duration_layout id pairs
        // with the video_position id one lower, e.g. layout_3 with video_position_2, and screen 1
        // with the unnumbered one. Keep the pairs matched when editing.
        switch (mode) {
            case 0: {
                exoplayer.ExoPlayer player3 = activity.player3;
                // The player may already be null if this screen failed before. The view reset
                // below still runs in that case.
                if (player3 != null) {
                    player3.setPlayWhenReady(false);
                    activity.player3.stop();
                    activity.player3.stop();
                    // Clearing the field makes a repeated error for this screen skip the release
                    // calls above.
                    activity.player3 = null;
                }
                // Hides the overlay and shows the content view again, so the screen no longer
                // looks busy after a failure.
                activity.overlay3.setVisibility(View.GONE);
                activity.content3.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_3).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position_2).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                exoplayer.ExoPlayer player4 = activity.player4;
                if (player4 != null) {
                    player4.setPlayWhenReady(false);
                    activity.player4.stop();
                    activity.player4.stop();
                    activity.player4 = null;
                }
                activity.overlay4.setVisibility(View.GONE);
                activity.content4.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_4).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position_3).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                exoplayer.ExoPlayer player2 = activity.player2;
                if (player2 != null) {
                    player2.setPlayWhenReady(false);
                    activity.player2.stop();
                    activity.player2.stop();
                    activity.player2 = null;
                }
                activity.overlay2.setVisibility(View.GONE);
                activity.content2.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_2).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position_1).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                exoplayer.ExoPlayer player1 = activity.player1;
                if (player1 != null) {
                    player1.setPlayWhenReady(false);
                    activity.player1.stop();
                    activity.player1.stop();
                    activity.player1 = null;
                }
                activity.overlay1.setVisibility(View.GONE);
                activity.content1.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_1).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public final void J(n0.e_2 value) {
    }

    @Override
    public final void N(n0.g0_2 value, int reason) {
    }

    @Override
    public final void O(int index, mediaitem.MediaItem value) {
    }

    @Override
    public final void P(boolean enabled) {
    }

    @Override
    public final void Q(n0.T_2 value) {
    }

    @Override
    public final void a(int value) {
    }

    @Override
    public final void c(boolean enabled) {
    }

    @Override
    public final void d(int value) {
    }

    @Override
    public final void e(int value) {
    }

    @Override
    public final void j(n0.m0_2 value) {
    }

    @Override
    public final void k(boolean enabled) {
    }

    @Override
    public final void l() {
    }

    @Override
    public final void m(boolean enabled) {
    }

    @Override
    public final void n(List list) {
    }

    // State 3 shows the controls and hides the overlay, state 2 shows the overlay.
    @Override
    public final void p(int n, boolean bl) {
        // The bl argument is ignored. Only n values 3 and 2 change anything.
        switch (mode) {
            case 0:
                if (n == 3) {
                    activity.findViewById(R.id.media_duration_layout_3).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position_2).setVisibility(View.VISIBLE);
                    activity.liveBadge3.setVisibility(View.VISIBLE);
                    // Only the screen-3 branch clears flag3; the other screens have no matching
                    // step.
                    activity.flag3 = false;
                }
                if (n == 3) {
                    activity.overlay3.setVisibility(View.GONE);
                    return;
                } else {
                    // Any state other than 2 or 3 leaves the overlay as it was.
                    if (n == 2)
                        activity.overlay3.setVisibility(View.VISIBLE);
                    return;
                }
            case 1:
                if (n == 3) {
                    activity.findViewById(R.id.media_duration_layout_4).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position_3).setVisibility(View.VISIBLE);
                    activity.liveBadge4.setVisibility(View.VISIBLE);
                }
                if (n == 3) {
                    activity.overlay4.setVisibility(View.GONE);
                    return;
                } else {
                    if (n == 2)
                        activity.overlay4.setVisibility(View.VISIBLE);
                    return;
                }
            case 2:
                if (n == 3) {
                    activity.findViewById(R.id.media_duration_layout_2).setVisibility(View.VISIBLE);
                    activity.liveBadge2.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position_1).setVisibility(View.VISIBLE);
                }
                if (n == 3) {
                    activity.overlay2.setVisibility(View.GONE);
                    return;
                } else {
                    if (n == 2)
                        activity.overlay2.setVisibility(View.VISIBLE);
                    return;
                }
            default:
                if (n == 3) {
                    activity.findViewById(R.id.media_duration_layout_1).setVisibility(View.VISIBLE);
                    activity.liveBadge1.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position).setVisibility(View.VISIBLE);
                }
                if (n == 3) {
                    activity.overlay1.setVisibility(View.GONE);
                    return;
                } else {
                    if (n == 2)
                        activity.overlay1.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }

    @Override
    public final void q(int reason, n0.W_2 oldPosition, n0.W_2 newPosition) {
    }

    @Override
    public final void r(int value, boolean enabled) {
    }

    @Override
    public final void s(float volume) {
    }

    @Override
    public final void t(n0.J_2 metadata) {
    }

    @Override
    public final void u(n0.Q_2 value) {
    }

    @Override
    public final void x(int value) {
    }

    @Override
    public final void y(n0.o0_2 value) {
    }

    @Override
    public final void z(n0.P_2 error) {
    }
}
