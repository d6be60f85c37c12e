// Stand-in for media3's Player (not served here): the members the track-selection dialog uses, and
// the nested Listener (every callback a no-op default; the stand-in player exoplayer.ExoPlayer
// calls onPlaybackStateChanged, onPlayerStateChanged, onIsPlayingChanged, onPlayerError and
// onPlayerErrorChanged), Commands and PositionInfo.
package androidx.media3.common;

import java.util.List;

import androidx.media3.common.text.CueGroup;
import mediaitem.MediaItem;

public interface Player {
    int COMMAND_SET_TRACK_SELECTION_PARAMETERS = 29;

    boolean isCommandAvailable(int command);

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    interface Listener {
        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
        default void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {}
        default void onIsLoadingChanged(boolean isLoading) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}
        default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onCues(CueGroup cueGroup) {}
        default void onCues(List cues) {}
        default void onSurfaceSizeChanged(int width, int height) {}
        default void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {}
        default void onVideoSizeChanged(VideoSize videoSize) {}
        default void onMetadata(Metadata metadata) {}
        default void onPlayerError(PlaybackException error) {}
        default void onPlayerErrorChanged(PlaybackException error) {}
        default void onAudioAttributesChanged(AudioAttributes audioAttributes) {}
        default void onTimelineChanged(Timeline timeline, int reason) {}
        /**
         * Reason comes first here; media3 passes (mediaItem, reason).
         */
        default void onMediaItemTransition(int reason, MediaItem mediaItem) {}
        default void onAvailableCommandsChanged(Commands availableCommands) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onAudioSessionIdChanged(int audioSessionId) {}
        default void onPlaybackSuppressionReasonChanged(int suppressionReason) {}
        default void onPlaybackStateChanged(int playbackState) {}
        default void onDeviceInfoChanged(DeviceInfo deviceInfo) {}
        default void onRenderedFirstFrame() {}
        /**
         * State comes first here; media3 declares (playWhenReady, playbackState).
         */
        default void onPlayerStateChanged(int playbackState, boolean playWhenReady) {}
        /**
         * Reason comes first here; media3's order is (playWhenReady, reason).
         */
        default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}
        /**
         * Reason comes first here; media3 passes the two positions first and the reason last.
         */
        default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {}
        default void onVolumeChanged(float volume) {}
        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}
        default void onTracksChanged(Tracks tracks) {}
    }

    /** A parameter type of the listener. */
    final class Commands {
    }

    /** A parameter type of the listener. */
    final class PositionInfo {
    }
}
