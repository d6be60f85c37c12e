/*
 * Switches the live player's video resize mode when tapped and shows the chosen mode's name as a
 * message over the player view.
 */
package app.player.listener;

import android.view.View;

import androidx.media3.ui.PlayerView;

import cydaza.pro.activity.player.PlayerLiveActivity;

import util.NetworkUtils;

/**
 * Mode 0 fills the screen, mode 1 zooms, anything else fits. Each branch runs the same steps
 * and then rebinds controlsContainer, so its next click goes to a different handler.
 */
public final class LivePlayerResizeClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerLiveActivity activity;

    public LivePlayerResizeClickListener(PlayerLiveActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0: // Full Screen
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FILL);
                // Every branch makes the same scaling call on the static player, whatever resize
                // mode it picks, so that player must already exist when the container is tapped.
                PlayerLiveActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // After fill the container gets zoomListener, after zoom it gets fitListener, and
                // after fit it gets fullScreenListener. The mode each of those fields was built
                // with decides what the next tap does.
                activity.controlsContainer.setOnClickListener(activity.zoomListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_ZOOM);
                PlayerLiveActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                activity.controlsContainer.setOnClickListener(activity.fitListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FIT);
                PlayerLiveActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.controlsContainer.setOnClickListener(activity.fullScreenListener);
                break;
        }
    }
}
