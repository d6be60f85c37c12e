// Stand-in for media3's ExoPlayer (not served here), under the name the code gives it. No media is
// decoded or rendered: prepare() opens the media source's URI through its data source on a
// background thread and reads its first bytes; then the player is READY (or reports a
// PlaybackException when the URI cannot be read). Callbacks reach the listeners on the main looper.
// Play/pause/seek/position/duration/stop/release are plain state.
package exoplayer;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.CopyOnWriteArrayList;

import datasource.DefaultDataSourceFactory;
import source.MediaSource;

public class ExoPlayer {
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;
    public static final long TIME_UNSET = -9223372036854775807L;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<Player.Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady, released, handleAudioBecomingNoisy;
    private boolean reportedPlaying, focusSuppressed;
    private float playbackSpeed = 1f;
    private AudioAttributes audioAttributes;
    private int audioSessionId;
    private int videoScalingMode = 1;
    private PlaybackException playerError;
    private String contentType;
    private long durationMs = TIME_UNSET;
    private long positionMs, playingSinceMs = -1;
    private int loadGeneration;

    public ExoPlayer(PlayerBuilder builder) {
        builder.buildCalled = true;
        this.context = builder.context;
    }

    public void addListener(Player.Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Player.Listener listener) {
        listeners.remove(listener);
    }

    /**
     * handleAudioFocus is ignored: no audio focus is requested or given up, unlike ExoPlayer.
     */
    public void setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
        this.audioAttributes = audioAttributes;
    }

    /**
     * Only stored: nothing pauses playback when audio becomes noisy, unlike ExoPlayer.
     */
    public void setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
        this.handleAudioBecomingNoisy = handleAudioBecomingNoisy;
    }

    public int getAudioSessionId() {
        if (audioSessionId == 0) {
            AudioManager audioManager = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            audioSessionId = audioManager != null ? audioManager.generateAudioSessionId() : 0;
        }
        return audioSessionId;
    }

    public void setMediaSource(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        loadGeneration++;
        positionMs = 0;
        playingSinceMs = -1;
        durationMs = TIME_UNSET;
        contentType = null;
        if (playbackState != STATE_IDLE) setState(STATE_IDLE);
    }

    /** A media item read through the default data source (http(s), file, content). */
    public void setMediaItem(mediaitem.MediaItem mediaItem) {
        setMediaSource(new MediaSource(mediaItem, new DefaultDataSourceFactory(context, null, new network.DataSourceFactoryConfig())));
    }

    /** Opens the media's URI through its data source and reads its first bytes. */
    public void prepare() {
        if (released || mediaSource == null) return;
        playerError = null;
        setState(STATE_BUFFERING);
        final int generation = ++loadGeneration;
        final MediaSource source = mediaSource;
        Thread loader = new Thread(() -> {
            DataSource dataSource = source.dataSourceFactory.createDataSource();
            Uri uri = source.getUri();
            try {
                if (uri == null) throw new FileNotFoundException("No URI in the media item");
                long length = dataSource.open(uri);
                byte[] buffer = new byte[4096];
                int read = dataSource.read(buffer, 0, buffer.length);
                if (read <= 0 && length != 0) throw new IOException("No data at " + uri);
                String type = dataSource.getContentType();
                mainHandler.post(() -> {
                    if (generation != loadGeneration || released) return;
                    contentType = type != null ? type : "application/octet-stream";
                    setState(STATE_READY);
                });
            } catch (IOException | RuntimeException e) {
                mainHandler.post(() -> {
                    if (generation != loadGeneration || released) return;
                    fail(e);
                });
            } finally {
                try {
                    dataSource.close();
                } catch (IOException ignored) {
                }
            }
        }, "ExoPlayer:Loader");
        loader.setDaemon(true);
        loader.start();
    }

    private void fail(Exception e) {
        int code = e instanceof DefaultDataSourceFactory.HttpStatusException ? PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS
                : e instanceof FileNotFoundException ? PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND
                : e instanceof UnknownHostException || e instanceof ConnectException ? PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED
                : PlaybackException.ERROR_CODE_IO_UNSPECIFIED;
        PlaybackException error = new PlaybackException("Source error: " + e.getMessage(), e, code);
        playerError = error;
        setState(STATE_IDLE);
        for (Player.Listener listener : listeners) listener.onPlayerErrorChanged(error);
        for (Player.Listener listener : listeners) listener.onPlayerError(error);
    }

    public PlaybackException getPlayerError() {
        return playerError;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        holdPosition();
        this.playWhenReady = playWhenReady;
        // Only onIsPlayingChanged can follow; ExoPlayer also sends onPlayWhenReadyChanged.
        runMain(this::reportState);
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    /**
     * Audio focus applied to playWhenReady: command -1 (do not play) clears it, 0 (wait for focus)
     * holds playback until focus returns, 1 plays.
     */
    public void updatePlayWhenReady(int playerCommand, int reason, boolean playWhenReady) {
        holdPosition();
        focusSuppressed = playerCommand == 0;
        this.playWhenReady = playWhenReady && playerCommand != -1;
        runMain(this::reportState);
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    /** The position advances at this speed from now on. */
    public void setPlaybackSpeed(float speed) {
        holdPosition();
        // No onPlaybackParametersChanged reaches the listeners, unlike ExoPlayer.
        playbackSpeed = speed;
        if (isPlaying()) playingSinceMs = SystemClock.elapsedRealtime();
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playWhenReady && !focusSuppressed && playbackState == STATE_READY;
    }

    /** Whether a media source is loading or loaded (not idle, not released). */
    public boolean isPlaybackActive() {
        return !released && playbackState != STATE_IDLE;
    }

    public void seekTo(long positionMs) {
        long duration = getDuration();
        holdPosition();
        // Only the stored position moves: no onPositionDiscontinuity or BUFFERING state follows,
        // unlike ExoPlayer.
        this.positionMs = Math.max(0, duration == TIME_UNSET ? positionMs : Math.min(positionMs, duration));
        if (isPlaying()) playingSinceMs = SystemClock.elapsedRealtime();
    }

    public long getCurrentPosition() {
        long position = positionMs;
        // The duration here is always TIME_UNSET, so while playing this clock-derived position
        // grows without bound and the state never reaches ENDED; ExoPlayer stops at the media's
        // end.
        if (playingSinceMs >= 0) position += (long) ((SystemClock.elapsedRealtime() - playingSinceMs) * playbackSpeed);
        long duration = getDuration();
        return duration == TIME_UNSET ? position : Math.min(position, duration);
    }

    /** Unknown (TIME_UNSET): nothing is parsed here. */
    public long getDuration() {
        return durationMs;
    }

    /** The loaded media's format (its content type here), or null before READY. */
    public Object getVideoFormat() {
        return playbackState == STATE_READY ? contentType : null;
    }

    /** Video scaling mode: scale to fit with cropping. */
    public void setVideoScalingModeToFitWithCropping() {
        videoScalingMode = 2;
    }

    public void stop() {
        loadGeneration++;
        holdPosition();
        if (playbackState != STATE_IDLE) setState(STATE_IDLE);
    }

    public void release() {
        loadGeneration++;
        holdPosition();
        released = true;
        playbackState = STATE_IDLE;
        reportedPlaying = false;
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void holdPosition() {
        if (playingSinceMs >= 0) {
            positionMs += (long) ((SystemClock.elapsedRealtime() - playingSinceMs) * playbackSpeed);
            playingSinceMs = -1;
        }
    }

    private void setState(int state) {
        if (state != STATE_READY) holdPosition();
        playbackState = state;
        for (Player.Listener listener : listeners) listener.onPlaybackStateChanged(state);
        for (Player.Listener listener : listeners) listener.onPlayerStateChanged(state, playWhenReady);
        reportState();
    }

    private void reportState() {
        boolean playing = isPlaying();
        if (playing && playingSinceMs < 0) playingSinceMs = SystemClock.elapsedRealtime();
        if (playing != reportedPlaying) {
            reportedPlaying = playing;
            for (Player.Listener listener : listeners) listener.onIsPlayingChanged(playing);
        }
    }

    private void runMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else mainHandler.post(runnable);
    }
}
