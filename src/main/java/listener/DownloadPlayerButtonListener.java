/*
 * Handles a button of the downloaded-video player: any action other than 1 finishes the screen,
 * and action 1 restarts loading on the shared static player.
 */
package listener;

import android.view.View;

import cydaza.pro.activity.player.PlayerDownloadActivity;

/**
 * The downloaded-video player's buttons: action 0 (back) closes the screen, action 1 (reload)
 * opens the file again and plays it.
 */
public final class DownloadPlayerButtonListener implements View.OnClickListener {
    public final PlayerDownloadActivity activity;
    public final int action;

    public DownloadPlayerButtonListener(PlayerDownloadActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action != 1) {
            activity.finish();
            return;
        }
        // With no player yet, reload does nothing, not even the progress view.
        if (PlayerDownloadActivity.player != null) {
            PlayerDownloadActivity.setProgressVisible(activity, true);
            // stop drops the loaded media and prepare loads it again; the progress view is shown
            // first so the wait is visible.
            PlayerDownloadActivity.player.stop();
            PlayerDownloadActivity.player.prepare();
            PlayerDownloadActivity.player.setPlayWhenReady(true);
        }
    }
}
