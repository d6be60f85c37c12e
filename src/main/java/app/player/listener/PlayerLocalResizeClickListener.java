package app.player.listener;

import android.view.View;

import androidx.media3.ui.PlayerView;

import cydaza.pro.activity.player.PlayerLocalActivity;

import util.NetworkUtils;

/**
 * Mode 0 fills the screen, mode 1 zooms, anything else fits. Each branch runs the same steps
 * and then rebinds fullscreenButton, so its next click goes to a different handler.
 */
public final class PlayerLocalResizeClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerLocalActivity activity;

    public PlayerLocalResizeClickListener(PlayerLocalActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // Full Screen
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FILL);
                PlayerLocalActivity.exoPlayer.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // The listener assigned here decides what the next tap on fullscreenButton does.
                activity.fullscreenButton.setOnClickListener(activity.zoomListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_ZOOM);
                PlayerLocalActivity.exoPlayer.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                activity.fullscreenButton.setOnClickListener(activity.fitListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FIT);
                PlayerLocalActivity.exoPlayer.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.fullscreenButton.setOnClickListener(activity.fullScreenListener);
                break;
        }
    }
}
