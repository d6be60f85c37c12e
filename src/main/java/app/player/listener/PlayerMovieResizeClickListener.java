/*
 * Changes the movie player's resize mode when tapped, then names the active mode in a message over
 * the player view.
 */
package app.player.listener;

import android.view.View;

import androidx.media3.ui.PlayerView;

import cydaza.pro.activity.player.PlayerMovieActivity;

import util.NetworkUtils;

/**
 * Mode 0 fills the screen, mode 1 zooms, anything else fits. Each branch runs the same steps
 * and then rebinds controlsContainer, so its next click goes to a different handler.
 */
public final class PlayerMovieResizeClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerMovieActivity activity;

    public PlayerMovieResizeClickListener(PlayerMovieActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // Full Screen
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FILL);
                // All three branches make the same scaling call on the static player, so that
                // player has to exist when the container is tapped.
                PlayerMovieActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // Binds the activity's fullScreenClickListener after fill, zoomClickListener after
                // zoom and fitClickListener after fit. The mode each of those fields carries
                // decides what the next tap does.
                activity.controlsContainer.setOnClickListener(activity.fullScreenClickListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_ZOOM);
                PlayerMovieActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                activity.controlsContainer.setOnClickListener(activity.zoomClickListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FIT);
                PlayerMovieActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.controlsContainer.setOnClickListener(activity.fitClickListener);
                break;
        }
    }
}
