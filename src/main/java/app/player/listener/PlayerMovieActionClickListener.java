/*
 * Handles the movie player's info and close taps. The action code fixed at construction picks the
 * branch: 0 opens the stream info dialog and any other value finishes the activity.
 */
package app.player.listener;

import android.view.View;
import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.activity.player.PlayerMovieActivity;

import popup.DialogHelper;
import toast.ToastUtils;

public final class PlayerMovieActionClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerMovieActivity activity;

    public PlayerMovieActionClickListener(PlayerMovieActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // Info action
                // The null check must stay first; it short-circuits before getPlayWhenReady() and
                // getVideoFormat() run on the static player.
                if (PlayerMovieActivity.player != null && PlayerMovieActivity.player.getPlayWhenReady() && PlayerMovieActivity.player.getVideoFormat() != null) {
                    activity.playerView.hideController();
                    // Passes false to the dialog, where the live player passes true.
                    DialogHelper.show(activity, PlayerMovieActivity.player, false);
                } else {
                    // Shown when there is no player, when playback is paused, or when no video
                    // format is known yet.
                    ToastUtils.show(activity, activity.getString(R.string.error_stream), Toast.LENGTH_SHORT);
                }
                return;

            default: // Finish activity
                activity.finish();
                return;
        }
    }
}
