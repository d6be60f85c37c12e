/*
 * Routes the player view's controller-visibility changes to one of three player screens chosen by
 * kind. For that screen it stores whether the controls show in its static flag, copies
 * playerView.f() into its lock flag, and passes the new visibility with the view to
 * NetworkUtils.setControllerVisible.
 */
package listener;

import android.view.View;

import androidx.media3.ui.PlayerView.ControllerVisibilityListener;

import cydaza.pro.activity.player.PlayerDownloadActivity;
import cydaza.pro.activity.player.PlayerLocalActivity;
import cydaza.pro.activity.player.PlayerSingleURLActivity;

import util.NetworkUtils;

/**
 * Controller-visibility callback of the download (16), local (17) and single-URL (19) players, as
 * LivePlayerCallback is for the live one: back hides the controls while they show, and the keys
 * are left to the controller while it is fully shown.
 */
public final class ControllerVisibilityCallback implements ControllerVisibilityListener {
    /**
     * 16 download and 17 local; any other value means single-URL. It must match the class of
     * activity, or the cast throws ClassCastException.
     */
    public final int kind;
    public final Object activity;

    public ControllerVisibilityCallback(int kind, Object activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        // INVISIBLE and GONE both count as hidden.
        boolean visible = visibility == View.VISIBLE;
        switch (kind) {
            case 16: {
                PlayerDownloadActivity host = (PlayerDownloadActivity) activity;
                PlayerDownloadActivity.controlsVisible = visible;
                PlayerDownloadActivity.isControlsLocked = host.playerView.f();
                NetworkUtils.setControllerVisible(host, host.playerView, visible);
                break;
            }
            case 17: {
                PlayerLocalActivity host = (PlayerLocalActivity) activity;
                PlayerLocalActivity.controlsVisible = visible;
                PlayerLocalActivity.keysLocked = host.playerView.f();
                NetworkUtils.setControllerVisible(host, host.playerView, visible);
                break;
            }
            // Every kind other than 16 and 17 lands here, 19 included.
            default: {
                PlayerSingleURLActivity host = (PlayerSingleURLActivity) activity;
                PlayerSingleURLActivity.controlsVisible = visible;
                PlayerSingleURLActivity.isKeyLocked = host.playerView.f();
                NetworkUtils.setControllerVisible(host, host.playerView, visible);
                break;
            }
        }
    }
}
