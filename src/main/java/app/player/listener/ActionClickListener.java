/*
 * Handles clicks on the episode player's buttons. The int given at construction picks the action
 * for the activity the listener was built with. Type 0 opens the activity's episode list and type
 * 1 acts as back. Type 2 hides the controller and next button, then builds and shows a full-screen
 * dialog listing AppConfig.episodes, held in the activity's securityDialog. Any other type passes
 * the activity and player to DialogHelper.show while playback is running with a known video
 * format, and shows a short toast otherwise.
 */
package app.player.listener;

import app.ui.listener.DialogListener;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MultiTypeAdapter;

import config.AppConfig;

import popup.DialogHelper;

import security.SecurityDialog;

import util.NetworkUtils;

import exoplayer.ExoPlayer;

import cydaza.pro.R;
import cydaza.pro.activity.player.PlayerEpisodesActivity;

public final class ActionClickListener implements View.OnClickListener {
   public final int type;
   public final PlayerEpisodesActivity activity;

   public ActionClickListener(PlayerEpisodesActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      PlayerEpisodesActivity activity = this.activity;
      switch(this.type) {
         case 0:
            activity.showEpisodeList();
            break;
         case 1:
            activity.onBackPressed();
            break;
         case 2:
            activity.playerView.hideController();
            activity.nextButton.setVisibility(View.GONE);
            SecurityDialog securityDialog = activity.securityDialog;
            Activity context;
            // The dialog is created on securityDialog's activity, not on this listener's activity,
            // and stored in securityDialog.dialog. The close button's listener and the adapter's
            // DialogListener each receive securityDialog itself.
            Dialog newDialog = new Dialog(context = (Activity)securityDialog.activity);
            securityDialog.dialog = newDialog;
            // It must be requested before setContentView.
            newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            ((Dialog)securityDialog.dialog).setContentView(R.layout.episodes_dialog);
            ((Dialog)securityDialog.dialog).findViewById(R.id.close_episodes_list).setOnClickListener(new app.ui.listener.DialogDismissListener(securityDialog, 19));
            RecyclerView recyclerView = (RecyclerView)((Dialog)securityDialog.dialog).findViewById(R.id.recyclerview_episode);
            recyclerView.setLayoutManager(new LinearLayoutManager(1));
            recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);
            MultiTypeAdapter adapter = new MultiTypeAdapter(context, AppConfig.episodes, new DialogListener(0, securityDialog));
            recyclerView.setAdapter(adapter);
            // Scrolling to AppConfig.currentIndex and copying it into selectedIndex come before
            // notifyDataSetChanged, so rows rebound by that call already see the new
            // selectedIndex.
            recyclerView.scrollToPosition(AppConfig.currentIndex);
            adapter.selectedIndex = AppConfig.currentIndex;
            adapter.notifyDataSetChanged();
            helper.ViewUtils.setWindowBackground((Dialog)securityDialog.dialog, android.R.color.transparent);
            ((Dialog)securityDialog.dialog).getWindow().getAttributes().windowAnimations = 2132017446;
            ((Dialog)securityDialog.dialog).show();
            Window window = ((Dialog)securityDialog.dialog).getWindow();
            NetworkUtils.hideSystemUi(window);
            // The shown dialog fills the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            break;
         default:
            ExoPlayer player = PlayerEpisodesActivity.player;
            // All three checks must pass: a non-null static player, playWhenReady set, and a video
            // format present. Failing any of them falls through to the toast, while the break
            // skips it.
            if (player != null) {
               if (player.getPlayWhenReady() && PlayerEpisodesActivity.player.getVideoFormat() != null) {
                  activity.playerView.hideController();
                  DialogHelper.show(activity, PlayerEpisodesActivity.player, false);
                  break;
               }
            }

            toast.ToastUtils.show(activity, activity.getString(R.string.msg_no_streams_available_audio), Toast.LENGTH_SHORT);
      }
   }
}
