/*
 * Plays one stream, named by the "channel_title" and "channel_url" intent extras, in a landscape
 * screen. onCreate builds the player, media session, player view and subtitle style, then picks a
 * media source type from the URL and starts playback. It also attaches a LoudnessEnhancer to the
 * player's audio session. The player, enhancer, boost level and key-lock flags are static, so the
 * static helpers setPlaybackActive and seekBy can use them without an instance, and a second
 * onCreate replaces them. onKeyDown maps remote, keyboard and gamepad keys to play/pause,
 * 10-second seeks and a volume path that can boost loudness past the system maximum. Lifecycle
 * callbacks pause and resume playback, and onDestroy closes the audio effect session and releases
 * everything before clearing exoPlayer.
 */
package cydaza.pro.activity.player;

import dash.DashChunkSourceFactory;

import session.MediaSession;

import bandwidth.BandwidthMeterBuilder;

import ui.CaptionStyle;
import ui.PlaybackControlView;

import app.tasks.ActivityContext;

import listener.BatteryReceiver;
import app.player.listener.PlayerEventListener;
import app.player.listener.PlayerLocalActionClickListener;
import app.player.listener.PlayerLocalResizeClickListener;

import upstream.LoadErrorPolicy;

import source.BundledExtractorsAdapter;
import source.FallbackSourceFactory;
import source.MediaSource;
import source.ProgressiveMediaSource;
import source.ProviderFactory;

import trackselection.TrackParametersBuilder;
import trackselection.TrackParametersUpdate;
import trackselection.TrackSelector;

import meter.BandwidthMeter;

import helper.ContextHelper;

import extractor.DefaultExtractorsFactory;

import util.NetworkUtils;

import provider.DefaultDrmSessionManagerProvider;

import datasource.DefaultDataSourceFactory;

import gesture.BrightnessControl;
import gesture.IconResources;

import text.StringUtils;

import mediaitem.ClippingConfig;
import mediaitem.ClippingConfigBuilder;
import mediaitem.DrmConfiguration;
import mediaitem.LiveConfigBuilder;
import mediaitem.LiveConfiguration;
import mediaitem.LocalConfiguration;
import mediaitem.MediaItem;
import mediaitem.RequestMetadata;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.AudioAttributes;

import androidx.media3.common.util.Assertions;
import common.PlayerUtil;

import collect.ImmutableList;

import network.DataSourceFactoryConfig;
import network.DataSourceBitmapLoader;

import drm.DefaultDrmSessionManager;
import drm.DrmSessionManager;
import exoplayer.ExoPlayer;
import exoplayer.MediaSourceFactorySupplier;
import exoplayer.PlayerBuilder;
import exoplayer.RenderersFactory;
import app.compat.ColorResolver;
import media.SessionCallback;
import session.CacheBitmapLoader;
import listener.ControllerVisibilityCallback;
import smooth.SsChunkSourceFactory;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.LoudnessEnhancer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.CaptioningManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.SubtitleView;

import androidx.media3.common.DrmConfigurationBuilder;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import cydaza.pro.R;
import cydaza.pro.util.player.CustomPlayerView;

/**
 * The static fields below belong to the class, not to an instance, so any code can read or change
 * them while no activity exists, and each new onCreate overwrites exoPlayer and loudnessEnhancer.
 */
public class PlayerLocalActivity extends ActivityContext {
    /**
     * Assigned in onCreate and set back to null at the end of onDestroy; setPlaybackActive, seekBy
     * and most key branches return early while it is null.
     */
    public static ExoPlayer exoPlayer;
    public PlayerEventListener eventListener;
    /**
     * Created in each onCreate on exoPlayer's audio session id, or null if its constructor threw;
     * an older instance is released before being replaced, and onDestroy releases and clears it.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * Ranges from 0 to 10 and rises only while the system volume is at its maximum; the enhancer
     * gain is this value times 200 millibels, so level 3 gives 600 mB.
     */
    public static int volumeBoostLevel;
    /**
     * When true, the D-pad, L2/R2, center/enter keys and any unlisted key fall through to super,
     * while media rewind and fast forward still seek.
     */
    public static boolean keysLocked;
    public ProgressBar progressBar;
    public TextView titleView;
    public MediaSession sessionController;
    /**
     * Read only by the TV Back key path: when set while playing, Back hides the controller instead
     * of finishing.
     */
    public static boolean controlsVisible;
    /**
     * Set once in onCreate; it turns off noisy-audio handling, hides the battery indicator and
     * hides the cache button.
     */
    public static boolean isTelevision;
    public AudioManager audioManager;
    public BandwidthMeter bandwidthMeter;
    /**
     * Built with the bandwidth meter, and used for the DASH and SmoothStreaming chunk sources,
     * HLS, and both progressive branches.
     */
    public DefaultDataSourceFactory dataSourceFactory;
    public BatteryReceiver batteryReceiver;
    public ImageView fullscreenButton;
    /**
     * Built once by the static initializer with ACCEPT_ORIGINAL_SERVER; onCreate restores it as
     * the process default CookieHandler after createDataSourceFactory has replaced it.
     */
    public static final CookieManager cookieManager;

    /**
     * Both fields are overwritten in onCreate by the intent extras; playback starts only when both
     * are non-empty.
     */
    public String channelTitle = "";
    public String channelUrl = "";

    public CustomPlayerView playerView;

    /**
     * Each listener gets this activity and an index; onCreate attaches only fullScreenListener, to
     * the fullscreen icon.
     */
    public final PlayerLocalResizeClickListener fullScreenListener =
            new PlayerLocalResizeClickListener(this, 0);
    public final PlayerLocalResizeClickListener zoomListener =
            new PlayerLocalResizeClickListener(this, 1);
    public final PlayerLocalResizeClickListener fitListener =
            new PlayerLocalResizeClickListener(this, 2);

    /**
     * Static, so callers pass the activity; GONE removes the bar from the layout rather than only
     * hiding it.
     */
    public static void setProgressVisible(final PlayerLocalActivity activity,
                                          final boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Exceptions are printed, not thrown. Passing true always calls setPlayWhenReady(true) and
     * getPlaybackState(). Passing false acts only when getPlayWhenReady() returns true.
     */
    public static void setPlaybackActive(final boolean active) {
        try {
            ExoPlayer player = exoPlayer;
            if (player == null) return;
            if (active) {
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.getPlaybackState();
                return;
            }
            // Skips the call when play-when-ready is already false, so the pause in onPause
            // followed by the one in onStop acts only once.
            if (!exoPlayer.getPlayWhenReady()) return;
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clamped to 0..getDuration(), or only below at 0 while the duration is unknown. For example,
     * position 5000 with delta -10000 seeks to 0, and position 95000 with duration 100000 and delta +10000 seeks
     * to 100000.
     */
    public static void seekBy(final long deltaMs) {
        try {
            final ExoPlayer player = exoPlayer;
            if (player == null) return;

            // The target comes from the current position, so repeated presses add up: three -10000
            // seeks from 60000 end at 30000.
            long target = player.getCurrentPosition() + deltaMs;
            PlayerMovieActivity.seekWithin(exoPlayer, target);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final int getThemeResId() {
        // Theme resource for this player screen.
        return R.style.AppPlayLocalTheme;
    }

    /** The screen's views (player view, title, buttons). */
    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_local;
    }

    /**
     * With withBandwidthMeter false, bandwidthMeter is left out of both the config and the result. Each call
     * replaces the process-wide default CookieHandler with a new manager that accepts cookies only
     * from the original server.
     */
    public final DefaultDataSourceFactory createDataSourceFactory(final boolean withBandwidthMeter) {
        // bandwidthMeter must already be built when this is called with true; otherwise the config
        // gets a null transfer listener.
        final BandwidthMeter meter = withBandwidthMeter ? bandwidthMeter : null;
        // The user agent comes from PlayerUtil, with "ExoPlayerDemo" as the application name.
        final String userAgent = PlayerUtil.userAgent(this, "ExoPlayerDemo");

        final DataSourceFactoryConfig config = new DataSourceFactoryConfig();
        config.userAgent = userAgent;
        config.transferListener = meter;
        // Lets redirects switch protocol, for example from http to https, and keeps a POST as a
        // POST across a 302 instead of turning it into a GET.
        config.allowCrossProtocolRedirects = true;
        config.keepPostFor302Redirects = true;

        final CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);

        return new DefaultDataSourceFactory(this, meter, config);
    }

    /**
     * Requires a non-null exoPlayer, since its getAudioSessionId() value is sent as the audio session. Only the
     * open broadcast carries a content type. A SecurityException is printed, not thrown.
     */
    public final void sendAudioEffectBroadcast(final boolean open) {
        final Intent intent = new Intent(open
                ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION
                : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, exoPlayer.getAudioSessionId());
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) {
            intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE,
                    AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            sendBroadcast(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen to landscape for the whole life of the activity.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        NetworkUtils.hideSystemUi(this);
        // Read once here; later code uses the static flag, except the Back key, which calls
        // isTvBox again.
        isTelevision = NetworkUtils.isTvBox(this);

        final Intent intent = getIntent();
        // Both extras are read on every create, and the defaults of the two fields are replaced by
        // whatever the intent carries.
        channelTitle = intent.getStringExtra("channel_title");
        channelUrl = intent.getStringExtra("channel_url");

        progressBar = findViewById(R.id.progress_bar);
        titleView = findViewById(R.id.exo_player_local_title);
        // Must run before createDataSourceFactory(true), which reads this field as the transfer
        // listener.
        bandwidthMeter = new BandwidthMeterBuilder(this).build();

        this.dataSourceFactory = createDataSourceFactory(true);
        final CookieHandler currentHandler = CookieHandler.getDefault();
        // createDataSourceFactory installs a fresh default CookieHandler on every call. This puts
        // the shared static manager back in its place. The DASH and SmoothStreaming cases below
        // call createDataSourceFactory(false) again, which replaces the default once more.
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // This extractors factory is given to FallbackSourceFactory; the progressive branches
        // below build their own.
        final DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        final RenderersFactory renderersFactory = new RenderersFactory(this);
        final TrackSelector trackSelector = new TrackSelector(this);
        final CaptioningManager captioningManager =
                (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
        // When system captions are off, the parameters are rebuilt with selectionFlags set to 1.
        // A caption locale, if set, is applied afterwards as its ISO 639-2 code.
        if (!captioningManager.isEnabled()) {
            // Each block takes a fresh parameters builder from the selector and sets the result
            // back.
            final TrackParametersBuilder parametersBuilder = trackSelector.getParametersBuilder();
            parametersBuilder.selectionFlags = 1;
            final TrackParametersUpdate parameters = new TrackParametersUpdate(parametersBuilder);
            trackSelector.setParameters(parameters);
        }
        final Locale preferredLocale = captioningManager.getLocale();
        if (preferredLocale != null) {
            final TrackParametersBuilder parametersBuilder = trackSelector.getParametersBuilder();
            // The caption locale sets the preferred audio language, not a text language;
            // getISO3Language gives three-letter codes such as "eng".
            parametersBuilder.setPreferredAudioLanguage(preferredLocale.getISO3Language());
            final TrackParametersUpdate parameters = new TrackParametersUpdate(parametersBuilder);
            trackSelector.setParameters(parameters);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        final ProviderFactory renderersProvider = new ProviderFactory(3, renderersFactory);
        final MediaSourceFactorySupplier loadControlProvider = new MediaSourceFactorySupplier(this, 4);

        PlayerBuilder playerBuilder = new PlayerBuilder(this,
                renderersProvider, loadControlProvider);

        // Assertions.checkState throws IllegalStateException if the builder is already marked
        // built; each assignment is guarded this way, and the builder is marked built just before
        // the player is constructed, so it cannot be reused.
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.trackSelectorSupplier = new ProviderFactory(1, trackSelector);

        final FallbackSourceFactory mediaSourceFactory =
                new FallbackSourceFactory(this, extractorsFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.mediaSourceFactorySupplier = new ProviderFactory(2, mediaSourceFactory);

        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.buildCalled = true;
        // From here on exoPlayer is non-null for the rest of onCreate, which the media session,
        // player view and audio effect broadcast all rely on.
        exoPlayer = new ExoPlayer(playerBuilder);

        final AudioAttributes audioAttributes = new AudioAttributes(3, 0, 1, 1, 0);
        exoPlayer.setAudioAttributes(audioAttributes, true);
        // Handling for audio becoming noisy is on for phones and tablets and off on TV boxes.
        exoPlayer.setHandleAudioBecomingNoisy(!isTelevision);

        // Media session
        if (sessionController != null) sessionController.release();

        try {
            // If the session constructor throws IllegalStateException, the error is printed,
            // sessionController keeps its previous value, and onDestroy's null check covers a null
            // value.
            sessionController = new MediaSession(this, exoPlayer,
                    ImmutableList.EMPTY, new SessionCallback(4),
                    Bundle.EMPTY, Bundle.EMPTY,
                    new CacheBitmapLoader(new DataSourceBitmapLoader(this)));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        new ContextHelper(this, 16);
        // Private preferences store; "ui_player_subtitle" decides whether the subtitle button
        // shows and defaults to true.
        final SharedPreferences prefs = getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);

        playerView = findViewById(R.id.player_view_exo_player_local);
        playerView.setPlayer(exoPlayer);

        // Player buttons visibility
        playerView.setShowVrButton(false);
        playerView.setShowSubtitleButton(prefs.getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowShuffleButton(false);

        // The controller does not hide on touch but shows itself automatically, for example when
        // playback pauses or buffers.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);

        // Brightness control
        playerView.setBrightnessControl(new BrightnessControl(this));

        // The callback gets this activity, so controller visibility changes can update activity
        // state.
        playerView.setControllerVisibilityListener(new ControllerVisibilityCallback(17, this));

        // Swap the control view's resources through reflection
        try {
            // Looks up the control view inside the player view, then swaps an icon resource object
            // into one of its private fields.
            final PlaybackControlView timeBar = playerView.findViewById(R.id.control_view_player);
            final Resources resources = getResources();
            final IconResources scrubberDrawable = new IconResources(resources);

            // The field name must match PlaybackControlView's exactly. If it does not, the exception is only printed
            // and the control view keeps its own value.
            final Field field = PlaybackControlView.class.getDeclaredField("G");
            field.setAccessible(true);
            field.set(timeBar, scrubberDrawable);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        // Subtitle style
        try {
            final int edgeColor = ColorResolver.getColor(this, R.color.main_color);
            final CaptionStyle subtitleStyle = new CaptionStyle(Color.WHITE,
                    edgeColor, Color.TRANSPARENT,
                    1, Color.TRANSPARENT, null);
            if (playerView.getSubtitleView() != null) {
                final SubtitleView subtitleView = playerView.getSubtitleView();
                // Embedded font sizes and styles are ignored, so the style set below applies to
                // every cue; the 0.1 fraction puts cues 10% of the view height above the bottom.
                subtitleView.setApplyEmbeddedFontSizes(false);
                subtitleView.setApplyEmbeddedStyles(false);
                subtitleView.setBottomPaddingFraction(0.1f);
                subtitleView.setStyle(subtitleStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a network, or with an empty title or URL, only a toast is shown and the player
        // gets no media source, but the listener, buttons and battery receiver below are still set
        // up.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (!channelTitle.isEmpty() && !channelUrl.isEmpty()) {
                titleView.setText(channelTitle);

                final Uri contentUri = Uri.parse(channelUrl);
                // PlayerUtil.inferContentType turns the URL into the integer the switch below
                // reads.
                final int contentType = PlayerUtil.inferContentType(contentUri);

                final ClippingConfigBuilder clippingConfigBuilder = new ClippingConfigBuilder();
                final DrmConfigurationBuilder drmBuilder = new DrmConfigurationBuilder();

                final List streamKeys = Collections.emptyList();
                final ImmutableList subtitles = ImmutableList.EMPTY;
                final LiveConfigBuilder liveConfigBuilder = new LiveConfigBuilder();
                final RequestMetadata requestMetadata = RequestMetadata.EMPTY;
                // Throws unless a license URI is paired with a DRM scheme; a DrmConfiguration is
                // built only when the scheme is set.
                Assertions.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.scheme != null);
                // The local configuration carries the stream URI with empty stream keys and
                // subtitles; the other slots are null.
                final LocalConfiguration localConfiguration = new LocalConfiguration(contentUri, null,
                        (UUID) drmBuilder.scheme != null ? new DrmConfiguration(drmBuilder) : null,
                        null, streamKeys, null, subtitles, null,
                        -9223372036854775807L);

                // The media item has an empty id, and empty metadata and request metadata.
                final MediaItem mediaItem =
                        new MediaItem("",
                                new ClippingConfig(clippingConfigBuilder),
                                localConfiguration,
                                new LiveConfiguration(liveConfigBuilder),
                                MediaMetadata.EMPTY,
                                requestMetadata);

                final MediaSource mediaSource;
                // 0..3 select the DASH, SmoothStreaming, HLS and RTSP factories. 4 and any other
                // value build a ProgressiveMediaSource.
                switch (contentType) {
                    case 0:
                        // Chunks load through the meter-backed factory, while the manifest uses a
                        // factory without the meter, whose creation replaces the default
                        // CookieHandler again.
                        mediaSource = new DashMediaSource.Factory(new DashChunkSourceFactory(dataSourceFactory), this.createDataSourceFactory(false)).createMediaSource(mediaItem);
                        break;
                    case 1:
                        mediaSource = new SsMediaSource.Factory(new SsChunkSourceFactory(dataSourceFactory), this.createDataSourceFactory(false)).createMediaSource(mediaItem);
                        break;
                    case 2:
                        // HLS uses the single meter-backed factory for both the playlist and the
                        // segments.
                        mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
                        break;
                    case 3:
                        // RTSP brings its own transport and takes no data source factory.
                        mediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
                        break;
                    case 4:
                        // Progressive playback uses the bundled extractors, the DRM session
                        // manager from the provider for this item, and the meter-backed factory.
                        mediaSource = new ProgressiveMediaSource(mediaItem, this.dataSourceFactory,
                                new BundledExtractorsAdapter(new DefaultExtractorsFactory()),
                                new DefaultDrmSessionManagerProvider().get(mediaItem),
                                new LoadErrorPolicy(7),
                                1048576);
                        break;
                    default: {
                        final DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
                        final BundledExtractorsAdapter extractorsAdapter = new BundledExtractorsAdapter(extractors);
                        final Object lock = new Object();
                        final LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(7);
                        final DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                        DrmSessionManager drmSessionManager;
                        // With no DRM configuration on the item, the source gets DRM_UNSUPPORTED
                        // instead of a session manager.
                        if (drmConfiguration == null) {
                            drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                        } else {
                            synchronized (lock) {
                                DefaultDrmSessionManager sessionManager = null;
                                if (!drmConfiguration.equals(null)) {
                                    sessionManager = DefaultDrmSessionManagerProvider.createManager(drmConfiguration);
                                }
                                drmSessionManager = sessionManager;
                            }
                        }
                        mediaSource = new ProgressiveMediaSource(mediaItem, this.dataSourceFactory,
                                extractorsAdapter,
                                drmSessionManager,
                                loadErrorPolicy,
                                1048576);
                    }
                }

                // Set the media source, then prepare and start playback.
                exoPlayer.setMediaSource(mediaSource);

                // Release the previous instance if it exists
                if (loudnessEnhancer != null) {
                    // Releases an enhancer left by an earlier instance, since the field is static
                    // and would otherwise keep the old audio effect alive.
                    loudnessEnhancer.release();
                }
                // Attach a LoudnessEnhancer to the current audio session
                try {
                    final int currentAudioSessionId = exoPlayer.getAudioSessionId();
                    // Attached to the session id from exoPlayer.getAudioSessionId(), the same id sent in the
                    // audio effect broadcast. If the constructor throws, the exception is only
                    // printed.
                    loudnessEnhancer = new LoudnessEnhancer(currentAudioSessionId);
                } catch (RuntimeException ex) {
                    loudnessEnhancer = null;
                    ex.printStackTrace();
                }

                // Opens the audio effect control session for the player's session id; onDestroy
                // sends the matching close.
                sendAudioEffectBroadcast(true);
                exoPlayer.prepare();
                exoPlayer.setPlayWhenReady(true);
            } else {
                // Shown when either extra is empty, whether the network is up or not.
                Toast.makeText(this, getString(R.string.app_broadcast_empty_local), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.app_error_no_connection_local), Toast.LENGTH_SHORT).show();
        }

        // PlayerEventListener
        this.eventListener = new PlayerEventListener(this, 3);
        exoPlayer.addListener(eventListener);

        // Resize button listener
        fullscreenButton = findViewById(R.id.exo_player_local_fullscreen_icon);
        // Only the fullscreen listener is attached here.
        fullscreenButton.setOnClickListener(fullScreenListener);
        // battery level
        final ImageView batteryLevel = findViewById(R.id.battery_level);
        if (!isTelevision) {
            // The receiver exists only on non-TV devices; onDestroy unregisters it only when it is
            // non-null, which matches this.
            batteryReceiver = new BatteryReceiver(batteryLevel, 3);
            this.registerReceiver(batteryReceiver,
                    new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } else {
            // Hide battery level on TV
            batteryLevel.setVisibility(View.INVISIBLE);
        }
        // Action menu button
        findViewById(R.id.exo_player_local_action_menu).setOnClickListener(
                new PlayerLocalActionClickListener(this, 0));
        // Cache action button
        findViewById(R.id.exo_player_local_action_cache).setOnClickListener(
                new PlayerLocalActionClickListener(this, 1));
        if (isTelevision) {
            // Hide cache button on TV
            findViewById(R.id.exo_player_local_action_cache).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A single exception skips every step after it. The audio effect close broadcast must run
        // while exoPlayer is still set, because it reads exoPlayer.getAudioSessionId().
        try {
            if (batteryReceiver != null) {
                this.unregisterReceiver(batteryReceiver);
            }
            if (exoPlayer != null) {
                sendAudioEffectBroadcast(false);
                if (sessionController != null) sessionController.release();
                // Must be the same listener instance that was added with addListener in onCreate.
                exoPlayer.removeListener(eventListener);
                exoPlayer.release();
                if (exoPlayer.isPlaybackActive()) {
                    exoPlayer.stop();
                }
                // Clearing the static field makes setPlaybackActive, seekBy and the null-checked
                // key paths do nothing after destruction.
                exoPlayer = null;
                if (loudnessEnhancer != null) {
                    loudnessEnhancer.release();
                    loudnessEnhancer = null;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Unknown key codes go straight to the default handling.
            case KeyEvent.KEYCODE_UNKNOWN:
                return super.onKeyDown(keyCode, event);
            // Back is handled here only on TV. With controlsVisible set and isPlaying() true, it
            // hides the controls and consumes the key. Otherwise it finishes the activity.
            case KeyEvent.KEYCODE_BACK:
                if (NetworkUtils.isTvBox(this)) {
                    if (controlsVisible) {
                        final ExoPlayer player = exoPlayer;
                        if (player != null && player.isPlaying()) {
                            playerView.hideController();
                            return true;
                        }
                    }
                    finish();
                }
                // On non-TV devices Back always reaches super; on TV it also reaches super after
                // finish.
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // With a player these media keys are always consumed, and without one they fall
                // through to super.
                if (exoPlayer == null) return super.onKeyDown(keyCode, event);
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    exoPlayer.setPlayWhenReady(false);
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    // PLAY_PAUSE and BUTTON_SELECT toggle according to isPlaying, so a player that
                    // is buffering with play-when-ready set is told to play again.
                    if (exoPlayer.isPlaying()) {
                        exoPlayer.setPlayWhenReady(false);
                    } else {
                        exoPlayer.setPlayWhenReady(true);
                    }
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_BUTTON_L2:
                // With keys locked, only the dedicated media rewind key still seeks.
                if (keysLocked && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND) {
                    return super.onKeyDown(keyCode, event);
                }
                if (exoPlayer == null) return super.onKeyDown(keyCode, event);
                seekBy(-10_000L);
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_BUTTON_R2:
                // With keys locked, only the dedicated media fast-forward key still seeks.
                if (keysLocked && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                    return super.onKeyDown(keyCode, event);
                }
                if (exoPlayer == null) return super.onKeyDown(keyCode, event);
                seekBy(10_000L);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            {
                final boolean isUpPressed = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                // Only the first press, not auto-repeats, may raise the boost, so holding volume
                // up at maximum does not climb the boost level.
                boolean canStepUp = event.getRepeatCount() == 0;

                // Cancels any pending hide so the volume overlay stays visible while the key is
                // handled.
                playerView.removeCallbacks(playerView.hideRunnable);

                // The boolean chooses between the current volume (false) and the maximum (true),
                // both read through audioManager.
                final int volume = NetworkUtils.getVolume(this, false, audioManager);
                final int maxVolume = NetworkUtils.getVolume(this, true, audioManager);
                boolean isUnmuted = volume != 0;

                // Below maximum volume the boost level is reset
                if (volume != maxVolume) {
                    volumeBoostLevel = 0;
                }

                final LoudnessEnhancer enhancer = loudnessEnhancer;
                if (enhancer == null) {
                    // Without an enhancer the boost cannot rise, but a volume down press can still
                    // lower it.
                    canStepUp = false;
                }

                // At maximum volume with level 0, a first up press moves to level 1; a down press
                // at level 0 goes to the else branch and lowers the system volume.
                if (volume == maxVolume && (volumeBoostLevel != 0 || isUpPressed)) {
                    // At maximum volume, step the loudness boost level
                    final int level = volumeBoostLevel;
                    if (canStepUp && isUpPressed && level < 10) {
                        volumeBoostLevel = level + 1;
                    } else if (!isUpPressed && level > 0) {
                        volumeBoostLevel = level - 1;
                    }

                    if (enhancer != null) {
                        try {
                            // The gain is 200 millibels per level, so level 10 gives 2000 mB; a
                            // failure here is printed and the level stays as stepped.
                            enhancer.setTargetGain(volumeBoostLevel * 200);
                        } catch (RuntimeException ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Shows the maximum plus the boost level, for example a maximum of 15 and
                    // level 3 show " 18".
                    playerView.setCustomErrorMessage(" " + (maxVolume + volumeBoostLevel));
                } else {
                    if (enhancer != null) {
                        // The enhancer is switched off while the system volume changes; it is
                        // switched back on after the branch only if the level is above 0.
                        enhancer.setEnabled(false);
                    }
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                            isUpPressed ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                            AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    final int updatedVol = NetworkUtils.getVolume(this, false, audioManager);
                    // Count up presses that leave the volume unchanged
                    if (isUpPressed && volume == updatedVol) {
                        playerView.volumeKeyRepeats++;
                    } else {
                        playerView.volumeKeyRepeats = 0;
                    }

                    // After five or more unchanged up presses in a row, unless the device volume
                    // is fixed, one more raise is sent with the system volume UI shown.
                    if (playerView.volumeKeyRepeats > 4 && !NetworkUtils.isVolumeFixed(audioManager)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                                AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    } else {
                        isUnmuted = updatedVol != 0;
                        // A volume of 0 clears the message, and any other value is shown formatted
                        // by StringUtils.
                        playerView.setCustomErrorMessage(isUnmuted ? StringUtils.formatVolume(
                                updatedVol, " ") : "");
                    }
                }
                // In the boost branch isUnmuted still holds the volume read before the press; in
                // the other branch it is updated only when the on-screen message is.
                playerView.setIconVolume(isUnmuted);
                if (loudnessEnhancer != null) {
                    loudnessEnhancer.setEnabled(volumeBoostLevel > 0);
                }
                playerView.setHighlight(volumeBoostLevel > 0);
                // Hide the volume overlay after a short delay
                playerView.postDelayed(playerView.hideRunnable, 800L);
                return true;
            }
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_BUTTON_A:
            case KeyEvent.KEYCODE_BUTTON_START:
            case KeyEvent.KEYCODE_NUMPAD_ENTER: {
                final ExoPlayer player = exoPlayer;
                // When keys are locked or there is no player, these keys fall through to super.
                if (player != null && !keysLocked) {
                    if (player.isPlaying()) {
                        exoPlayer.setPlayWhenReady(false);
                    } else {
                        exoPlayer.setPlayWhenReady(true);
                    }
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
            default:
                // Any other key shows the controller and is consumed unless keys are locked.
                if (!keysLocked) {
                    playerView.showController();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final boolean onKeyUp(final int keyCode, final KeyEvent event) {
        // Volume key releases are consumed so the system does not act on them; they only schedule
        // the overlay hide.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.hideRunnable, 800L);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // onPause has usually paused already, so this call is normally a no-op because of the
        // play-when-ready check.
        setPlaybackActive(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Coming back from stopped, both this and onResume set play-when-ready to true, which is
        // harmless.
        setPlaybackActive(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes playback every time the activity returns to the foreground, including right
        // after onCreate.
        setPlaybackActive(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses as soon as the activity leaves the foreground.
        setPlaybackActive(false);
    }

    static {
        // Runs once when the class loads, before any onCreate, so onCreate can always restore this
        // manager.
        cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
}
