package app.player.listener;

import android.view.View;
import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.activity.player.PlayerSingleURLActivity;

import popup.DialogHelper;
import toast.ToastUtils;

/**
 * Action 0 opens the info dialog; every other code closes the activity.
 */
public final class PlayerSingleURLActionClickListener implements View.OnClickListener {
    public final int action;
    public final PlayerSingleURLActivity activity;

    public PlayerSingleURLActionClickListener(PlayerSingleURLActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: // Info action
                // The null check must stay first; it short-circuits before getPlayWhenReady() and
                // getVideoFormat() run on the static player. The dialog receives false, as for the non-live
                // players.
                if (PlayerSingleURLActivity.player != null && PlayerSingleURLActivity.player.getPlayWhenReady() && PlayerSingleURLActivity.player.getVideoFormat() != null) {
                    activity.playerView.hideController();
                    DialogHelper.show(activity, PlayerSingleURLActivity.player, false);
                } else {
                    ToastUtils.show(activity, activity.getString(R.string.error_stream), Toast.LENGTH_SHORT);
                }
                return;

            default: // Finish activity
                activity.finish();
                return;
        }
    }
}
