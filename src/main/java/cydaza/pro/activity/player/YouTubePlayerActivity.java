/*
 * Opens a landscape, screen-on player for the video id passed in stream_id and releases the player
 * view when the screen is destroyed. onCreate binds the views and the back button first, so back
 * works even when the network check fails. Only with a connection does it hand the ready callback,
 * the controls and the id to the player view.
 */
package cydaza.pro.activity.player;

import app.player.PlayerOptions;
import app.player.listener.YouTubePlayerReadyCallback;

import app.tasks.ActivityContext;

import toast.ToastUtils;

import util.NetworkUtils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import youtube.YouTubePlayerView;

import cydaza.pro.R;

/**
 * Plays a trailer (extra stream_id = YouTube video id; DetailsClickListener case 3,
 * SeriesClickListener) in the YouTube player view. The controls are the overlay youtube_controls;
 * YouTubePlayerReadyCallback wires them to the player when it is ready and loads the video while
 * this screen is resumed (x is its lifecycle registry).
 */
public class YouTubePlayerActivity extends ActivityContext {

    public YouTubePlayerView playerView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_youtube_player;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);

        // May be null when the intent lacks the extra; the id is passed to the ready callback
        // unchanged.
        String videoId = getIntent().getStringExtra("stream_id");
        playerView = findViewById(R.id.youtube_player_view);
        View controls = findViewById(R.id.youtube_controls);
        findViewById(R.id.youtube_back).setOnClickListener(v -> finish());

        // Without a network the player view is never initialised and only a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
            return;
        }
        playerView.initialize(new YouTubePlayerReadyCallback(this, controls, videoId), true, PlayerOptions.DEFAULT_OPTIONS);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (playerView != null) {
            playerView.release();
        }
    }
}
