/*
 * Keeps the episode player's on-screen controls in step with the player view's controller, and
 * loads a chosen episode. onEpisodeSelected stores the index in the shared AppConfig.currentIndex,
 * reads that episode's saved position under "epi_seek" by its id and URL, and passes it to
 * playSource.
 */
package app.player.listener;

import androidx.media3.ui.PlayerView.ControllerVisibilityListener;

import android.view.View;

import java.util.ArrayList;

import config.AppConfig;

import database.DatabaseHelper;

import app.model.EpisodeItem;

import util.NetworkUtils;

import cydaza.pro.R;
import cydaza.pro.activity.player.PlayerEpisodesActivity;

public final class EpisodeSelectListener implements ControllerVisibilityListener {
   public final PlayerEpisodesActivity activity;

   public EpisodeSelectListener(PlayerEpisodesActivity activity) {
      this.activity = activity;
   }

   public void onEpisodeSelected(int index) {
      PlayerEpisodesActivity activity = this.activity;
      // An index outside AppConfig.episodes makes get throw IndexOutOfBoundsException, after
      // currentIndex has already been set.
      AppConfig.currentIndex = index;
      DatabaseHelper databaseHelper = activity.databaseHelper;
      ArrayList episodes = AppConfig.episodes;
      activity.playSource(databaseHelper.getSeekPosition(
         "epi_seek",
         ((EpisodeItem)episodes.get(AppConfig.currentIndex)).id,
         ((EpisodeItem)episodes.get(AppConfig.currentIndex)).url
      ));
   }

   @Override
   public void onVisibilityChanged(int visibility) {
      PlayerEpisodesActivity activity = this.activity;
      // The same value is applied to the controls container below.
      PlayerEpisodesActivity.controlsVisible = visibility == View.VISIBLE;
      PlayerEpisodesActivity.wasControlsVisible = activity.playerView.f();
      activity.findViewById(R.id.controls_container).setVisibility(visibility);
      if (AppConfig.currentIndex < AppConfig.episodes.size()) {
         activity.nextButton.setVisibility(visibility);
      }

      NetworkUtils.setControllerVisible(activity, activity.playerView, visibility == View.VISIBLE);
      // On television devices the play/pause control takes focus each time the controls appear, so
      // remote navigation starts there.
      if (PlayerEpisodesActivity.isTelevision && visibility == View.VISIBLE) {
         activity.findViewById(R.id.play_pause).requestFocus();
      }
   }
}
