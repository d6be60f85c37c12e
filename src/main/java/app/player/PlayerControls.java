/*
 * Wires the trailer's play/pause button. The constructor first registers tracker on the player so
 * that state changes are recorded. It then gives the button an ActionClickListener built from this
 * object, ACTION_PLAY_PAUSE and the button itself. Because registration happens in the
 * constructor, tracker only sees states from that point on.
 */
package app.player;

import android.view.View;
import android.widget.ImageView;

import app.activity.listeners.ActionClickListener;
import app.playback.EmptyPlayerListener;
import cydaza.pro.R;
import player.YouTubePlayer;

/**
 * The trailer player's own controls over the YouTube player: the tracker keeps the player's last
 * state, and the play/pause image toggles playback by it (ActionClickListener's play/pause
 * action).
 */
public final class PlayerControls extends com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener {
    /** ActionClickListener's play/pause toggle (an action it has no case for). */
    public static final int ACTION_PLAY_PAUSE = 100;

    public final View customUi;
    public final YouTubePlayer player;
    public final View playerView;
    /**
     * One tracker per controls object, added to the player once in the constructor.
     */
    public final EmptyPlayerListener tracker = new EmptyPlayerListener();

    public PlayerControls(View customUi, YouTubePlayer player, View playerView) {
        this.customUi = customUi;
        this.player = player;
        this.playerView = playerView;
        player.addListener(tracker);
        // A null customUi, or one without the play/pause view, leaves the controls with no button
        // instead of throwing.
        ImageView playPause = customUi == null ? null : customUi.findViewById(R.id.youtube_play_pause);
        if (playPause != null) {
            playPause.setOnClickListener(new ActionClickListener(this, ACTION_PLAY_PAUSE, playPause));
        }
    }
}
