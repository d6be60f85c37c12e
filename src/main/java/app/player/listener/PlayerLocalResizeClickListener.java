package app.player.listener;

import android.view.View;

import cydaza.pro.activity.player.PlayerLocalActivity;

import util.NetworkUtils;

/**
 * Mode 0 uses resize mode 3, mode 1 uses 4, anything else uses 0. Each branch runs the same steps
 * and then rebinds controlsContainer, so its next click goes to a different handler.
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
                activity.playerView.setResizeMode(3);
                PlayerLocalActivity.exoPlayer.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // The listener assigned here decides what the next tap on controlsContainer does.
                activity.fullscreenButton.setOnClickListener(activity.zoomListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(4);
                PlayerLocalActivity.exoPlayer.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                activity.fullscreenButton.setOnClickListener(activity.fitListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(0);
                PlayerLocalActivity.exoPlayer.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.fullscreenButton.setOnClickListener(activity.fullScreenListener);
                break;
        }
    }
}
