/*
 * Applies a resize mode to the single-URL player when tapped and shows a short message naming that
 * mode.
 */
package app.player.listener;

import android.view.View;

import androidx.media3.ui.PlayerView;

import cydaza.pro.activity.player.PlayerSingleURLActivity;

import util.NetworkUtils;

/**
 * Mode 0 fills the screen, mode 1 zooms, anything else fits. Unlike the other players, each
 * branch rebinds resizeButton, not a controls container.
 */
public final class PlayerSingleURLResizeClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerSingleURLActivity activity;

    public PlayerSingleURLResizeClickListener(PlayerSingleURLActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // Full Screen
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FILL);
                // Scaling is set the same way in all three branches and goes through the static
                // player, so playback must already be set up before the button is tapped.
                PlayerSingleURLActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // The listener assigned here decides what the next tap on resizeButton does.
                activity.resizeButton.setOnClickListener(activity.zoomListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_ZOOM);
                PlayerSingleURLActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                // After zoom the button moves on to fitListener, and after fit to
                // fullScreenListener. If those fields carry modes 2 and 0, repeated taps cycle
                // through fill, zoom and fit.
                activity.resizeButton.setOnClickListener(activity.fitListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FIT);
                PlayerSingleURLActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.resizeButton.setOnClickListener(activity.fullScreenListener);
                break;
        }
    }
}
