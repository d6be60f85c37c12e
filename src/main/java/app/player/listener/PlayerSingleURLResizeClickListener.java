package app.player.listener;

import android.view.View;

import cydaza.pro.activity.player.PlayerSingleURLActivity;

import util.NetworkUtils;

/**
 * Mode 0 uses resize mode 3, mode 1 uses 4, anything else uses 0. Unlike the other players, each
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
                activity.playerView.setResizeMode(3);
                PlayerSingleURLActivity.player.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // The listener assigned here decides what the next tap on resizeButton does.
                activity.resizeButton.setOnClickListener(activity.zoomListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(4);
                PlayerSingleURLActivity.player.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                activity.resizeButton.setOnClickListener(activity.fitListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(0);
                PlayerSingleURLActivity.player.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.resizeButton.setOnClickListener(activity.fullScreenListener);
                break;
        }
    }
}
