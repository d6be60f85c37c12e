package app.player.listener;

import android.view.View;

import cydaza.pro.activity.player.PlayerLiveActivity;

import util.NetworkUtils;

/**
 * Mode 0 uses resize mode 3, mode 1 uses 4, anything else uses 0. Each branch runs the same steps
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
                activity.playerView.setResizeMode(3);
                PlayerLiveActivity.player.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
                // Which listener controlsContainer receives decides the next mode reached by
                // tapping it.
                activity.controlsContainer.setOnClickListener(activity.zoomListener);
                break;

            case 1: // Zoom
                activity.playerView.setResizeMode(4);
                PlayerLiveActivity.player.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
                activity.controlsContainer.setOnClickListener(activity.fitListener);
                break;

            default: // Fit
                activity.playerView.setResizeMode(0);
                PlayerLiveActivity.player.s1();
                activity.playerView.k();
                NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
                activity.controlsContainer.setOnClickListener(activity.fullScreenListener);
                break;
        }
    }
}
