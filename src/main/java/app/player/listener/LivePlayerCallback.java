/*
 * Keeps the live player's static flags in step with its on-screen controls. Each visibility change
 * records whether the controls show, refreshes isInputLocked from the player view, and passes the
 * new state to NetworkUtils.
 */
package app.player.listener;

import androidx.media3.ui.PlayerView.ControllerVisibilityListener;

import android.view.View;

import cydaza.pro.activity.player.PlayerLiveActivity;

import util.NetworkUtils;

public final class LivePlayerCallback implements ControllerVisibilityListener {
    public final PlayerLiveActivity activity;

    public LivePlayerCallback(PlayerLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        PlayerLiveActivity.controlsVisible = visibility == View.VISIBLE;
        PlayerLiveActivity.isInputLocked = activity.playerView.f();
        NetworkUtils.setControllerVisible(activity, activity.playerView, visibility == View.VISIBLE);
        // On TV, focus moves to the play button only when the controls appear, so remote
        // navigation starts there.
        if (PlayerLiveActivity.isTv && visibility == View.VISIBLE) {
            activity.playButton.requestFocus();
        }
    }
}
