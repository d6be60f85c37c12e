/*
 * Reacts to player events for six kinds of player screen, with the int type choosing which
 * activity the ActivityContext host is cast to: 0 download, 1 episodes, 2 live, 3 local, 4 movie,
 * and any other value single URL. On errors, download and local stop and report, while the
 * episodes, live, movie and single URL screens reload the source up to a counted limit before
 * giving up. isPlaying drives keep-screen-on. Playback state drives the progress indicator and the
 * retry reset, and for episodes and movies it also handles the end of the media. A host whose
 * class does not match the type fails with ClassCastException at the cast.
 */
package app.player.listener;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.tasks.ActivityContext;

import mediaitem.MediaItem;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Player.Commands;
import androidx.media3.common.Player.PositionInfo;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;

import config.AppConfig;

import database.DatabaseHelper;

import exoplayer.ExoPlayer;

import app.model.EpisodeItem;

import cydaza.pro.R;
import cydaza.pro.activity.player.PlayerDownloadActivity;
import cydaza.pro.activity.player.PlayerEpisodesActivity;
import cydaza.pro.activity.player.PlayerLiveActivity;
import cydaza.pro.activity.player.PlayerLocalActivity;
import cydaza.pro.activity.player.PlayerMovieActivity;
import cydaza.pro.activity.player.PlayerSingleURLActivity;

public final class PlayerEventListener implements Player.Listener {
    /**
     * Fixed at construction and read by every switch below, so one listener serves only one screen
     * kind for its whole life.
     */
    public final int type;
    public final ActivityContext host;

    public PlayerEventListener(ActivityContext host, int type) {
        this.type = type;
        this.host = host;
    }

    /**
     * This and the other callbacks with empty bodies ignore their events; only onPlayerError,
     * onIsPlayingChanged and onPlaybackStateChanged act.
     */
    @Override
    public final void onMediaMetadataChanged(MediaMetadata metadata) {
    }

    @Override
    public final void onIsLoadingChanged(boolean flag) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize size) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    /**
     * Each branch does nothing once its activity is finishing, so no toast, reload or player call
     * reaches a closing screen. In the retrying branches a retryCount below 5 is incremented and
     * the source reloaded, and a count of 5 or more is reset to 1 and playback stops. Starting
     * from 1, as after STATE_READY or a give-up, four errors in a row count 2, 3, 4 and 5 and each
     * reloads, with toasts reading "2/5" up to "5/5". The fifth error finds 5 and stops.
     */
    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // The type picks both the host's class and its retry policy; each cast relies on the
        // constructor having paired them.
        switch (this.type) {
            // Download gets no retry: it stops, hides the progress indicator and reports the error
            // text with the exception's getErrorCodeName() appended.
            case 0:
                PlayerDownloadActivity playerDownloadActivity = (PlayerDownloadActivity) this.host;
                if (!playerDownloadActivity.isFinishing()) {
                    PlayerDownloadActivity.player.stop();
                    PlayerDownloadActivity.setProgressVisible(playerDownloadActivity, false);
                    toast.ToastUtils.show(playerDownloadActivity, playerDownloadActivity.getString(R.string.playback_error) + playbackException.getErrorCodeName(), Toast.LENGTH_SHORT);
                    return;
                }
                return;
            case 1:
                PlayerEpisodesActivity playerEpisodesActivity = (PlayerEpisodesActivity) this.host;
                if (!playerEpisodesActivity.isFinishing()) {
                    if (playerEpisodesActivity.retryCount < 5) {
                        playerEpisodesActivity.retryCount++;
                        // The duration 0 equals Toast.LENGTH_SHORT. The text is the retry string,
                        // the new count, "/5 " and the exception's message, which prints as "null"
                        // when the message is null.
                        Toast.makeText(playerEpisodesActivity, playerEpisodesActivity.getString(R.string.retry) + playerEpisodesActivity.retryCount + "/5 " + playbackException.getMessage(), 0).show();
                        DatabaseHelper databaseHelper = playerEpisodesActivity.databaseHelper;
                        ArrayList episodes = AppConfig.episodes;
                        // The episode retry re-reads the saved position under "epi_seek" for the
                        // entry at the current AppConfig.currentIndex, so it restarts the same
                        // episode rather than the next one.
                        playerEpisodesActivity.playSource(databaseHelper.getSeekPosition("epi_seek", ((EpisodeItem) episodes.get(AppConfig.currentIndex)).id, ((EpisodeItem) episodes.get(AppConfig.currentIndex)).url));
                        return;
                    }
                    // Giving up sets the count to 1, so the next failure after this starts a fresh
                    // run of four retries.
                    playerEpisodesActivity.retryCount = 1;
                    PlayerEpisodesActivity.player.stop();
                    PlayerEpisodesActivity.setProgressVisible(playerEpisodesActivity, false);
                    toast.ToastUtils.show(playerEpisodesActivity, playerEpisodesActivity.getString(R.string.playback_error) + playbackException.getErrorCodeName(), Toast.LENGTH_SHORT);
                    return;
                }
                return;
            case 2:
                PlayerLiveActivity playerLiveActivity = (PlayerLiveActivity) this.host;
                // Live uses the same limit of 5 but its own activity's retryCount field, so each
                // screen's budget is separate.
                if (!playerLiveActivity.isFinishing()) {
                    if (playerLiveActivity.retryCount < 5) {
                        playerLiveActivity.retryCount++;
                        Toast.makeText(playerLiveActivity, playerLiveActivity.getString(R.string.retry) + playerLiveActivity.retryCount + "/5 " + playbackException.getMessage(), 0).show();
                        // The live reload goes through startPlayback with no saved position,
                        // unlike the episode and movie retries.
                        playerLiveActivity.startPlayback();
                        return;
                    }
                    // Giving up on live shows the info button and hides the play button after
                    // setting its play icon.
                    playerLiveActivity.retryCount = 1;
                    PlayerLiveActivity.player.stop();
                    playerLiveActivity.infoButton.setVisibility(View.VISIBLE);
                    playerLiveActivity.playButton.setImageResource(R.drawable.ic_play_24dp);
                    playerLiveActivity.playButton.setVisibility(View.GONE);
                    playerLiveActivity.setProgressVisible(false);
                    toast.ToastUtils.show(playerLiveActivity, playerLiveActivity.getString(R.string.playback_error) + playbackException.getErrorCodeName(), Toast.LENGTH_SHORT);
                    return;
                }
                return;
            case 3:
                PlayerLocalActivity playerLocalActivity = (PlayerLocalActivity) this.host;
                if (!playerLocalActivity.isFinishing()) {
                    // Like download, local playback has no retry: the first error stops it.
                    PlayerLocalActivity.exoPlayer.stop();
                    PlayerLocalActivity.setProgressVisible(playerLocalActivity, false);
                    toast.ToastUtils.show(playerLocalActivity, playerLocalActivity.getString(R.string.playback_error) + playbackException.getErrorCodeName(), Toast.LENGTH_SHORT);
                    return;
                }
                return;
            case 4:
                PlayerMovieActivity playerMovieActivity = (PlayerMovieActivity) this.host;
                if (!playerMovieActivity.isFinishing()) {
                    if (playerMovieActivity.retryCount < 5) {
                        playerMovieActivity.retryCount++;
                        Toast.makeText(playerMovieActivity, playerMovieActivity.getString(R.string.retry) + playerMovieActivity.retryCount + "/5 " + playbackException.getMessage(), 0).show();
                        // Movie positions are stored under "movie_seek", keyed by movieUrl then
                        // movieName in that argument order, which the STATE_ENDED reset below
                        // repeats.
                        playerMovieActivity.playSource(playerMovieActivity.databaseHelper.getSeekPosition("movie_seek", playerMovieActivity.movieUrl, playerMovieActivity.movieName));
                        return;
                    }
                    playerMovieActivity.retryCount = 1;
                    PlayerMovieActivity.player.stop();
                    PlayerMovieActivity.setProgressVisible(playerMovieActivity, false);
                    toast.ToastUtils.show(playerMovieActivity, playerMovieActivity.getString(R.string.playback_error) + playbackException.getErrorCodeName(), Toast.LENGTH_SHORT);
                    return;
                }
                return;
            // Any type other than 0 to 4 lands here, so a listener built with an unexpected type
            // treats its host as a single URL screen.
            default:
                PlayerSingleURLActivity playerSingleURLActivity = (PlayerSingleURLActivity) this.host;
                if (!playerSingleURLActivity.isFinishing()) {
                    if (playerSingleURLActivity.retryCount < 5) {
                        playerSingleURLActivity.retryCount++;
                        Toast.makeText(playerSingleURLActivity, playerSingleURLActivity.getString(R.string.retry) + playerSingleURLActivity.retryCount + "/5 " + playbackException.getMessage(), 0).show();
                        // The single URL retry calls loadMedia and stops at the same ceiling of 5.
                        playerSingleURLActivity.loadMedia();
                        return;
                    }
                    playerSingleURLActivity.retryCount = 1;
                    PlayerSingleURLActivity.player.stop();
                    PlayerSingleURLActivity.setProgressVisibility(playerSingleURLActivity, false);
                    toast.ToastUtils.show(playerSingleURLActivity, playerSingleURLActivity.getString(R.string.playback_error) + playbackException.getErrorCodeName(), Toast.LENGTH_SHORT);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAudioAttributesChanged(AudioAttributes attributes) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
    }

    @Override
    public final void onMediaItemTransition(int index, MediaItem item) {
    }

    /**
     * Keeps the host's player view awake exactly while the player reports it is playing. Pausing,
     * buffering, ending or an error passes false, which lets the screen dim again.
     */
    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        switch (this.type) {
            case 0:
                ((PlayerDownloadActivity) this.host).playerView.setKeepScreenOn(isPlaying);
                return;
            case 1:
                ((PlayerEpisodesActivity) this.host).playerView.setKeepScreenOn(isPlaying);
                return;
            case 2:
                ((PlayerLiveActivity) this.host).playerView.setKeepScreenOn(isPlaying);
                return;
            case 3:
                ((PlayerLocalActivity) this.host).playerView.setKeepScreenOn(isPlaying);
                return;
            case 4:
                ((PlayerMovieActivity) this.host).playerView.setKeepScreenOn(isPlaying);
                return;
            default:
                ((PlayerSingleURLActivity) this.host).playerView.setKeepScreenOn(isPlaying);
                return;
        }
    }

    @Override
    public final void onAvailableCommandsChanged(Commands commands) {
    }

    @Override
    public final void onRepeatModeChanged(int value) {
    }

    @Override
    public final void onLoadingChanged(boolean flag) {
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int value) {
    }

    @Override
    public final void onDeviceInfoChanged(DeviceInfo info) {
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean flag) {
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onPlayerStateChanged(int value, boolean flag) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PositionInfo from, PositionInfo to) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int value, boolean flag) {
    }

    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata metadata) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters tracks) {
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Other states change nothing. On every screen that retries, STATE_READY also resets
        // retryCount to 1, so each successful start renews the retry budget.
        ActivityContext host = this.host;
        switch (this.type) {
            case 0:
                PlayerDownloadActivity playerDownloadActivity = (PlayerDownloadActivity) host;
                if (state == ExoPlayer.STATE_READY) {
                    PlayerDownloadActivity.setProgressVisible(playerDownloadActivity, false);
                } else if (state == ExoPlayer.STATE_BUFFERING) {
                    PlayerDownloadActivity.setProgressVisible(playerDownloadActivity, true);
                }
                return;
            case 1:
                PlayerEpisodesActivity playerEpisodesActivity = (PlayerEpisodesActivity) host;
                // READY hides the indicator and renews the count in the same step, so a source
                // that recovers after some retries gets the full budget on its next failure.
                if (state == ExoPlayer.STATE_READY) {
                    PlayerEpisodesActivity.setProgressVisible(playerEpisodesActivity, false);
                    playerEpisodesActivity.retryCount = 1;
                } else if (state == ExoPlayer.STATE_BUFFERING) {
                    PlayerEpisodesActivity.setProgressVisible(playerEpisodesActivity, true);
                } else if (state == ExoPlayer.STATE_ENDED) {
                    // The finished episode's stored position is reset before moving on. Any
                    // exception here, such as an index outside the list, is printed and skipped,
                    // so the advance below still runs.
                    try {
                        EpisodeItem episodeItem = (EpisodeItem) AppConfig.episodes.get(AppConfig.currentIndex);
                        playerEpisodesActivity.databaseHelper.resetSeekPosition("epi_seek", episodeItem.id, episodeItem.url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With the "is_autoplay_epg" preference on (it defaults to false), a
                    // tasks.DelayedStep built with 24 and the activity is posted to run 30 ms
                    // later on the current thread's looper.
                    if (((SharedPreferences) playerEpisodesActivity.settings.preferences).getBoolean("is_autoplay_epg", false)) {
                        new Handler().postDelayed(new tasks.DelayedStep(24, playerEpisodesActivity), 30L);
                    }
                    // The advance to the next episode runs whether or not that preference is set.
                    // With 3 episodes and currentIndex 1, 1 < 2 holds, so currentIndex becomes 2
                    // and episode 2 plays from its saved position. At currentIndex 2, 2 < 2 fails
                    // and the next button is hidden instead.
                    int currentIndex = AppConfig.currentIndex;
                    ArrayList episodes = AppConfig.episodes;
                    if (currentIndex < episodes.size() - 1) {
                        // The pre-increment updates the shared AppConfig.currentIndex before get,
                        // so every other reader of it sees the new episode.
                        EpisodeItem nextItem = (EpisodeItem) episodes.get(++AppConfig.currentIndex);
                        playerEpisodesActivity.playSource(playerEpisodesActivity.databaseHelper.getSeekPosition("epi_seek", nextItem.id, nextItem.url));
                    } else {
                        // Hiding does not last: EpisodeSelectListener.onVisibilityChanged sets the
                        // next button's visibility again on each controller change while
                        // currentIndex < size, and that holds for the last index too.
                        playerEpisodesActivity.nextButton.setVisibility(View.GONE);
                    }
                }
                return;
            case 2:
                PlayerLiveActivity playerLiveActivity = (PlayerLiveActivity) host;
                // Live has no STATE_ENDED handling. On ready it sets a fixed play button image
                // alongside the usual progress and count reset.
                if (state == ExoPlayer.STATE_READY) {
                    playerLiveActivity.playButton.setImageResource(2131231181);
                    playerLiveActivity.setProgressVisible(false);
                    playerLiveActivity.retryCount = 1;
                } else if (state == ExoPlayer.STATE_BUFFERING) {
                    playerLiveActivity.setProgressVisible(true);
                }
                return;
            case 3:
                PlayerLocalActivity playerLocalActivity = (PlayerLocalActivity) host;
                if (state == ExoPlayer.STATE_READY) {
                    PlayerLocalActivity.setProgressVisible(playerLocalActivity, false);
                } else if (state == ExoPlayer.STATE_BUFFERING) {
                    PlayerLocalActivity.setProgressVisible(playerLocalActivity, true);
                }
                return;
            case 4:
                PlayerMovieActivity playerMovieActivity = (PlayerMovieActivity) host;
                if (state == ExoPlayer.STATE_READY) {
                    PlayerMovieActivity.setProgressVisible(playerMovieActivity, false);
                    playerMovieActivity.retryCount = 1;
                } else if (state == ExoPlayer.STATE_BUFFERING) {
                    PlayerMovieActivity.setProgressVisible(playerMovieActivity, true);
                } else if (state == ExoPlayer.STATE_ENDED) {
                    // Only the saved position is touched when a movie ends, and nothing further is
                    // played. Errors from resetSeekPosition are printed and swallowed.
                    try {
                        playerMovieActivity.databaseHelper.resetSeekPosition("movie_seek", playerMovieActivity.movieUrl, playerMovieActivity.movieName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            default:
                PlayerSingleURLActivity playerSingleURLActivity = (PlayerSingleURLActivity) host;
                if (state == ExoPlayer.STATE_READY) {
                    PlayerSingleURLActivity.setProgressVisibility(playerSingleURLActivity, false);
                    playerSingleURLActivity.retryCount = 1;
                } else if (state == ExoPlayer.STATE_BUFFERING) {
                    PlayerSingleURLActivity.setProgressVisibility(playerSingleURLActivity, true);
                }
                return;
        }
    }

    @Override
    public final void onTracksChanged(Tracks parameters) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }
}
