/*
 * Changes how the episode player's video fills its view, with the construction-time type picking
 * fill for 0, zoom for 1 and fit for any other value. Each click sets that resize mode on the
 * player view, calls setVideoScalingModeToFitWithCropping on the static player and then
 * playerView.k(), and shows the mode's label over the player.
 */
package app.player.listener;

import android.view.View;

import androidx.media3.ui.PlayerView;

import util.NetworkUtils;

import cydaza.pro.activity.player.PlayerEpisodesActivity;

public final class ResizeClickListener implements View.OnClickListener {
   public final int type;
   public final PlayerEpisodesActivity activity;

   public ResizeClickListener(PlayerEpisodesActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch(this.type) {
         case 0:
            PlayerEpisodesActivity activity = this.activity;
            activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FILL);
            PlayerEpisodesActivity.player.setVideoScalingModeToFitWithCropping();
            activity.playerView.k();
            NetworkUtils.showPlayerMessage(activity.playerView, "Full Scree");
            // The button is rebound to the activity's fullScreenListener, so the mode the next
            // press picks depends on how the activity built that listener and its zoom and fit
            // counterparts.
            activity.resizeButton.setOnClickListener(activity.fullScreenListener);
            break;
         case 1:
            activity = this.activity;
            activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_ZOOM);
            PlayerEpisodesActivity.player.setVideoScalingModeToFitWithCropping();
            activity.playerView.k();
            NetworkUtils.showPlayerMessage(activity.playerView, "Zoom");
            activity.resizeButton.setOnClickListener(activity.zoomListener);
            break;
         default:
            activity = this.activity;
            activity.playerView.setResizeMode(PlayerView.RESIZE_MODE_FIT);
            PlayerEpisodesActivity.player.setVideoScalingModeToFitWithCropping();
            activity.playerView.k();
            NetworkUtils.showPlayerMessage(activity.playerView, "Fit");
            activity.resizeButton.setOnClickListener(activity.fitListener);
      }
   }
}
