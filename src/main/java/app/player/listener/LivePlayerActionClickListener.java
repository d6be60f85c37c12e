/*
 * Handles every tap on the live player's controls. The action code fixed at construction picks the
 * branch, so one class serves all the buttons and each button gets its own instance. Each branch
 * reads or changes the shared PlayerLiveActivity: its views, its data store and the static player,
 * along with the channel list and current index held in AppConfig. The channel list, favourite and
 * multi-screen branches all index AppConfig.items with AppConfig.position, so that index must be
 * in range when they run.
 */
package app.player.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cydaza.pro.R;
import cydaza.pro.activity.MultipleScreenActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;

import security.SecurityDialog;
import database.DatabaseHelper;
import app.adapter.MultiTypeAdapter;
import app.ui.listener.DialogListener;
import config.AppConfig;
import util.NetworkUtils;
import helper.ViewUtils;
import popup.DialogHelper;
import toast.ToastUtils;

public final class LivePlayerActionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; any value outside 0 to 7 falls to the default branch and acts as back.
     */
    public final int action;
    public final PlayerLiveActivity activity;

    public LivePlayerActionClickListener(PlayerLiveActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: { // Channel list dialog
                activity.playerView.hideController();
                SecurityDialog channelDialog = activity.dialogHelper;
                Activity context;
                // The new dialog is stored on the shared dialogHelper object, and every later step
                // reads it back from there rather than from a local variable.
                Dialog dialog = new Dialog(context = (Activity) channelDialog.activity);
                channelDialog.dialog = dialog;
                // It has to be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                ((Dialog) channelDialog.dialog).setContentView(R.layout.dialog_channel_list);
                ((Dialog) channelDialog.dialog).findViewById(R.id.iv_close).setOnClickListener(new app.ui.listener.DialogDismissListener(channelDialog, 20));
                RecyclerView list = (RecyclerView) ((Dialog) channelDialog.dialog).findViewById(R.id.rv_channels);
                list.setLayoutManager(new LinearLayoutManager(1));
                list.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
                list.setHasFixedSize(true);
                // The adapter is built on the channel list in AppConfig.items and wired to a
                // DialogListener that holds the same dialogHelper.
                MultiTypeAdapter adapter = new MultiTypeAdapter(context, AppConfig.items, new DialogListener(1, channelDialog), (byte) 0);
                list.setAdapter(adapter);
                // Scrolls to the playing channel and marks it as selected. For example, position
                // 12 brings row 12 into view, and notifyDataSetChanged redraws the rows with
                // selectedIndex 12.
                list.scrollToPosition(AppConfig.position);
                adapter.selectedIndex = AppConfig.position;
                adapter.notifyDataSetChanged();
                ViewUtils.setWindowBackground((Dialog) channelDialog.dialog, android.R.color.transparent);
                ((Dialog) channelDialog.dialog).getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                ((Dialog) channelDialog.dialog).show();
                // The window is read after show(), so hiding the system UI and the full-screen
                // layout apply to the dialog already on screen.
                Window window = ((Dialog) channelDialog.dialog).getWindow();
                NetworkUtils.hideSystemUi(window);
                // The channel list fills the screen in both directions.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return;
            }
            case 1: // Retry button
                // The info button is hidden and progress is shown before playback restarts.
                activity.infoButton.setVisibility(View.GONE);
                activity.setProgressVisible(true);
                activity.startPlayback();
                return;
            case 2: // Play/Pause button logic
                // Toggles by passing the negation of the current getPlayWhenReady() value; the icon
                // below is then read back from getPlayWhenReady() instead of assumed.
                PlayerLiveActivity.player.setPlayWhenReady(!PlayerLiveActivity.player.getPlayWhenReady());
                activity.playButton.setImageResource(PlayerLiveActivity.player.getPlayWhenReady() ? R.drawable.player_pause : R.drawable.player_play);
                return;
            case 3: { // Favorite action
                int message;
                // Boolean.TRUE.equals treats a null result from contains like false, so in that
                // case the channel is added rather than removed.
                if (Boolean.TRUE.equals(activity.dataStore.contains("fav_live", AppConfig.items.get(AppConfig.position).streamId))) {
                    DatabaseHelper database = activity.dataStore;
                    String streamId = AppConfig.items.get(AppConfig.position).streamId;
                    try {
                        // The membership check is repeated inside the try, so a failure in the
                        // check or in the delete is only printed. The icon and toast below still
                        // switch to removed.
                        if (Boolean.TRUE.equals(database.contains("fav_live", streamId))) {
                            database.db.delete("fav_live", "stream_id=?", new String[]{streamId});
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    activity.favoriteButton.setImageResource(R.drawable.player_fav_off);
                    message = R.string.fav_removed;
                } else {
                    // Stores the whole current item, not only its stream id, under fav_live.
                    activity.dataStore.addItem("fav_live", AppConfig.items.get(AppConfig.position), 0);
                    activity.favoriteButton.setImageResource(R.drawable.player_fav_on);
                    message = R.string.fav_added;
                }
                Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: // Info action
                // The null check must stay first; it short-circuits before getPlayWhenReady() and
                // getVideoFormat() run on the static player. Live passes true to the dialog, unlike the other players.
                if (PlayerLiveActivity.player != null && PlayerLiveActivity.player.getPlayWhenReady() && PlayerLiveActivity.player.getVideoFormat() != null) {
                    activity.playerView.hideController();
                    DialogHelper.show(activity, PlayerLiveActivity.player, true);
                } else {
                    // Reached when there is no player, when playback is paused, or when no video
                    // format is known yet.
                    ToastUtils.show(activity, activity.getString(R.string.error_stream), Toast.LENGTH_SHORT);
                }
                return;
            case 5: // Open multi-screen
                // The current channel's stream id travels with the intent, and finish() closes
                // this player so that back does not return to it.
                Intent intent = new Intent(activity, MultipleScreenActivity.class);
                intent.putExtra("is_player", true);
                intent.putExtra("stream_id", AppConfig.items.get(AppConfig.position).streamId);
                activity.startActivity(intent);
                activity.finish();
                return;
            case 6: // Previous channel
                activity.previousChannel();
                return;
            case 7: // Next channel
                activity.nextChannel();
                return;
            default: // Back
                activity.onBackPressed();
        }
    }
}
