/*
 * Reacts to playback events from one of four players on a multi-screen activity, and changes only
 * that screen's player slot and views. The mode given at construction picks the screen. On an
 * error, that screen's player is paused, stopped and cleared from the activity, the content view
 * comes back with the timing controls hidden, and the message is shown in a toast. On a state
 * change, readiness reveals the duration row, position view and live badge and hides the loading
 * overlay, while buffering shows the overlay again.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.Toast;

import java.util.List;

import cydaza.pro.R;
import cydaza.pro.activity.MultipleScreenActivity;
import exoplayer.ExoPlayer;

// Player listener for one of the four screens; mode picks the screen.
public final class MultipleScreenListener implements androidx.media3.common.Player.Listener {

    /**
     * Fixed at construction. A value of 0 selects the third screen's fields (player3, overlay3 and
     * so on), 1 the fourth, and 2 the second. Any other value, such as 3 or -1, selects the first.
     */
    public final int mode;

    /**
     * The activity whose per-screen fields both working callbacks read and write directly: the
     * player slots, overlays, content views, live badges and flag3.
     */
    public final MultipleScreenActivity activity;

    /**
     * Mode is not checked here, so an out-of-range value falls through to the default branches and
     * drives the first screen.
     */
    public MultipleScreenListener(MultipleScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    /**
     * Only onPlayerError and onPlayerStateChanged do work. Every other callback of the interface is
     * left empty.
     */
    @Override
    public final void onMediaMetadataChanged(androidx.media3.common.MediaMetadata metadata) {
    }

    @Override
    public final void onIsLoadingChanged(boolean enabled) {
    }

    @Override
    public final void onCues(androidx.media3.common.text.CueGroup cues) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(androidx.media3.common.TrackSelectionParameters value) {
    }

    @Override
    public final void onVideoSizeChanged(androidx.media3.common.VideoSize value) {
    }

    @Override
    public final void onMetadata(androidx.media3.common.Metadata value) {
    }

    // Releases the failed player, resets its screen and shows the error.
    @Override
    public final void onPlayerError(androidx.media3.common.PlaybackException error) {
        // Each branch runs the same steps on a different screen's fields, and the view ids are
        // offset from the screen number. For example, mode 0 uses media_duration_layout_3 with
        // video_position_2, so a change to one branch must be copied to the other three with their
        // own ids.
        switch (mode) {
            case 0: {
                // Reading the slot into a local lets the null check skip the player teardown when
                // this screen has no player yet, or was already cleared by an earlier error.
                exoplayer.ExoPlayer player3 = activity.player3;
                if (player3 != null) {
                    player3.setPlayWhenReady(false);
                    activity.player3.stop();
                    activity.player3.stop();
                    // After this the slot is null, so a second error on the same screen only
                    // repeats the view reset and the toast.
                    activity.player3 = null;
                }
                // This returns the screen to its non-playing look. The duration row becomes
                // INVISIBLE and keeps its layout space, while the position view becomes GONE and
                // gives its space up.
                activity.overlay3.setVisibility(View.GONE);
                activity.content3.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_3).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position_2).setVisibility(View.GONE);
                // The exception's message reaches the user only through this short toast; the
                // exception itself is not kept.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 1: {
                exoplayer.ExoPlayer player4 = activity.player4;
                if (player4 != null) {
                    player4.setPlayWhenReady(false);
                    activity.player4.stop();
                    activity.player4.stop();
                    activity.player4 = null;
                }
                activity.overlay4.setVisibility(View.GONE);
                activity.content4.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_4).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position_3).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            case 2: {
                exoplayer.ExoPlayer player2 = activity.player2;
                if (player2 != null) {
                    player2.setPlayWhenReady(false);
                    activity.player2.stop();
                    activity.player2.stop();
                    activity.player2 = null;
                }
                activity.overlay2.setVisibility(View.GONE);
                activity.content2.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_2).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position_1).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            default: {
                exoplayer.ExoPlayer player1 = activity.player1;
                if (player1 != null) {
                    player1.setPlayWhenReady(false);
                    activity.player1.stop();
                    activity.player1.stop();
                    activity.player1 = null;
                }
                activity.overlay1.setVisibility(View.GONE);
                activity.content1.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.media_duration_layout_1).setVisibility(View.INVISIBLE);
                activity.findViewById(R.id.video_position).setVisibility(View.GONE);
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    @Override
    public final void onAudioAttributesChanged(androidx.media3.common.AudioAttributes value) {
    }

    @Override
    public final void onTimelineChanged(androidx.media3.common.Timeline value, int reason) {
    }

    @Override
    public final void onMediaItemTransition(int index, mediaitem.MediaItem value) {
    }

    @Override
    public final void onIsPlayingChanged(boolean enabled) {
    }

    @Override
    public final void onAvailableCommandsChanged(androidx.media3.common.Player.Commands value) {
    }

    @Override
    public final void onRepeatModeChanged(int value) {
    }

    @Override
    public final void onLoadingChanged(boolean enabled) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public final void onDeviceInfoChanged(androidx.media3.common.DeviceInfo value) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
    }

    @Override
    public final void onCues(List list) {
    }

    // STATE_READY shows the controls and hides the overlay, STATE_BUFFERING shows the overlay.
    @Override
    public final void onPlayerStateChanged(int playbackState, boolean playWhenReady) {
        // playWhenReady is ignored. Only STATE_READY and STATE_BUFFERING change anything.
        switch (mode) {
            // Screen three (mode 0) is the only branch that also clears an activity flag, flag3,
            // when it becomes ready.
            case 0:
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.findViewById(R.id.media_duration_layout_3).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position_2).setVisibility(View.VISIBLE);
                    activity.liveBadge3.setVisibility(View.VISIBLE);
                    activity.flag3 = false;
                }
                // READY is tested twice: the first block shows the controls, and this one hides
                // the overlay. STATE_BUFFERING skips the first block and shows the overlay, and
                // the controls stay as the last READY or error left them.
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.overlay3.setVisibility(View.GONE);
                    return;
                } else {
                    // Any other state leaves the overlay as it was.
                    if (playbackState == ExoPlayer.STATE_BUFFERING)
                        activity.overlay3.setVisibility(View.VISIBLE);
                    return;
                }
            // Mode 1 drives screen four with media_duration_layout_4 and video_position_3. Unlike
            // mode 0, it touches no flag.
            case 1:
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.findViewById(R.id.media_duration_layout_4).setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position_3).setVisibility(View.VISIBLE);
                    activity.liveBadge4.setVisibility(View.VISIBLE);
                }
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.overlay4.setVisibility(View.GONE);
                    return;
                } else {
                    if (playbackState == ExoPlayer.STATE_BUFFERING)
                        activity.overlay4.setVisibility(View.VISIBLE);
                    return;
                }
            // Mode 2 drives screen two with media_duration_layout_2 and video_position_1.
            case 2:
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.findViewById(R.id.media_duration_layout_2).setVisibility(View.VISIBLE);
                    activity.liveBadge2.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position_1).setVisibility(View.VISIBLE);
                }
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.overlay2.setVisibility(View.GONE);
                    return;
                } else {
                    if (playbackState == ExoPlayer.STATE_BUFFERING)
                        activity.overlay2.setVisibility(View.VISIBLE);
                    return;
                }
            // Any mode other than 0, 1 or 2 lands here and drives screen one, whose position view
            // id has no number suffix.
            default:
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.findViewById(R.id.media_duration_layout_1).setVisibility(View.VISIBLE);
                    activity.liveBadge1.setVisibility(View.VISIBLE);
                    activity.findViewById(R.id.video_position).setVisibility(View.VISIBLE);
                }
                if (playbackState == ExoPlayer.STATE_READY) {
                    activity.overlay1.setVisibility(View.GONE);
                    return;
                } else {
                    if (playbackState == ExoPlayer.STATE_BUFFERING)
                        activity.overlay1.setVisibility(View.VISIBLE);
                    return;
                }
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason, androidx.media3.common.Player.PositionInfo oldPosition, androidx.media3.common.Player.PositionInfo newPosition) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int value, boolean enabled) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onPlaylistMetadataChanged(androidx.media3.common.MediaMetadata metadata) {
    }

    @Override
    public final void onPlaybackParametersChanged(androidx.media3.common.PlaybackParameters value) {
    }

    @Override
    public final void onPlaybackStateChanged(int value) {
    }

    @Override
    public final void onTracksChanged(androidx.media3.common.Tracks value) {
    }

    @Override
    public final void onPlayerErrorChanged(androidx.media3.common.PlaybackException error) {
    }
}
