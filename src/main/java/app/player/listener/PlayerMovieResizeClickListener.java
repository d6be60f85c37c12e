package app.player.listener;

import android.view.View;

import cydaza.pro.activity.player.PlayerMovieActivity;

import util.NetworkUtils;

/**
 * Mode 0 uses resize mode 3, mode 1 uses 4, anything else uses 0. Each branch runs the same steps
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
                activity.playerView.setResizeMode(3);
                PlayerMovieActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // The listener assigned here decides what the next tap on controlsContainer does.
                activity.controlsContainer.setOnClickListener(activity.fullScreenClickListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(4);
                PlayerMovieActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                activity.controlsContainer.setOnClickListener(activity.zoomClickListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(0);
                PlayerMovieActivity.player.setVideoScalingModeToFitWithCropping();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.controlsContainer.setOnClickListener(activity.fitClickListener);
                break;
        }
    }
}
