/*
 * Runs once the embedded YouTube player reports that it is ready. It attaches a PlayerControls
 * listener built from the given view, the player and the activity's player view. Then, when a
 * video id was given, it hands that id on to be played from the start.
 */
package app.player.listener;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import app.player.PlayerControls;

import cydaza.pro.activity.player.YouTubePlayerActivity;

import player.utils.YouTubePlayerUtils;

public final class YouTubePlayerReadyCallback extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {
    public final YouTubePlayerActivity activity;
    public final View view;
    public final String videoId;

    public YouTubePlayerReadyCallback(YouTubePlayerActivity activity, View view, String videoId) {
        this.activity = activity;
        this.view = view;
        this.videoId = videoId;
    }

    @Override
    public final void onReady(player.YouTubePlayer youTubePlayer) {
        // Bind the player's events to the view.
        PlayerControls listener = new PlayerControls(view, youTubePlayer, activity.playerView);
        // The cast expects the ready player to be a YouTubePlayerImpl; any other implementation
        // throws ClassCastException here.
        com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl player = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl) youTubePlayer;
        player.c.add(listener);

        // Si hay videoId, cargarlo (solo con la actividad en estado RESUMED)
        if (videoId != null) {
            LifecycleRegistry lifecycle = activity.lifecycleRegistry;
            // The second argument is true only when the activity's lifecycle state is exactly
            // RESUMED, and the start time is 0 seconds.
            YouTubePlayerUtils.loadOrCueVideo(player, lifecycle.state == Lifecycle.State.RESUMED, videoId, 0f);
        }
    }
}
