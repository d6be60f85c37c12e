/*
 * Each instance is bound to one mode. A click sets the view's resize mode, sets the shared player
 * to scale with cropping, calls playerView.k(), shows the mode's label through
 * NetworkUtils.showPlayerMessage, and gives the button the activity's listener for the next mode.
 * All three listener fields of the activity must be set before the first click.
 */
package listener;

import android.view.View;

import androidx.media3.ui.PlayerView;

import cydaza.pro.activity.player.PlayerDownloadActivity;

import util.NetworkUtils;

/**
 * The downloaded-video player's resize button: mode 0 fills the screen (RESIZE_MODE_FILL), mode 1
 * zooms (RESIZE_MODE_ZOOM), mode 2 fits (RESIZE_MODE_FIT). Each click rebinds the button to the next mode's listener, so taps go
 * Full -> Zoom -> Fit -> Full.
 */
public final class ResizeModeClickListener implements View.OnClickListener {
    public final PlayerDownloadActivity activity;
    /**
     * 0 or 1 as described; any other value acts as 2.
     */
    public final int mode;

    public ResizeModeClickListener(PlayerDownloadActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        int resizeMode;
        String label;
        ResizeModeClickListener next;
        switch (mode) {
            case 0:
                resizeMode = PlayerView.RESIZE_MODE_FILL;
                label = "Full Screen";
                next = activity.zoomListener;
                break;
            case 1:
                resizeMode = PlayerView.RESIZE_MODE_ZOOM;
                label = "Zoom";
                next = activity.fitListener;
                break;
            default:
                resizeMode = PlayerView.RESIZE_MODE_FIT;
                label = "Fit";
                next = activity.fullScreenListener;
                break;
        }
        activity.playerView.setResizeMode(resizeMode);
        if (PlayerDownloadActivity.player != null) {
            // Applied on every click, whatever the mode; skipped only while no player exists.
            PlayerDownloadActivity.player.setVideoScalingModeToFitWithCropping();
        }
        activity.playerView.k();
        NetworkUtils.showPlayerMessage(activity.playerView, label);
        // If the activity's field for the next mode is null, the button is left with no listener
        // and later taps do nothing.
        activity.resizeButton.setOnClickListener(next);
    }
}
