package listener;

import android.view.View;

import cydaza.pro.activity.player.PlayerDownloadActivity;

import util.NetworkUtils;

/**
 * The downloaded-video player's resize button: mode 0 fills the screen (resize mode 3), mode 1
 * zooms (4), mode 2 fits (0). Each click rebinds the button to the next mode's listener, so taps go
 * Full -> Zoom -> Fit -> Full.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final PlayerDownloadActivity activity;
    public final int mode;

    public PlayerClickListener(PlayerDownloadActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        int resizeMode;
        String label;
        PlayerClickListener next;
        switch (mode) {
            case 0:
                resizeMode = 3;
                label = "Full Screen";
                next = activity.zoomListener;
                break;
            case 1:
                resizeMode = 4;
                label = "Zoom";
                next = activity.fitListener;
                break;
            default:
                resizeMode = 0;
                label = "Fit";
                next = activity.fullScreenListener;
                break;
        }
        activity.playerView.setResizeMode(resizeMode);
        if (PlayerDownloadActivity.player != null) {
            PlayerDownloadActivity.player.s1();
        }
        activity.playerView.k();
        NetworkUtils.showPlayerMessage(activity.playerView, label);
        activity.resizeButton.setOnClickListener(next);
    }
}
