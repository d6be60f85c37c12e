/*
 * Plays one channel stream in a full-screen landscape player, with the title and URL taken from
 * the launching intent. onCreate builds the bandwidth meter, a data source factory, the track
 * selector and the player in that order, then wires up the media session, view settings and
 * listeners, and calls loadMedia. loadMedia picks a media source by the inferred content type and
 * starts playback. The player, loudness enhancer, boost level and the lock and visibility flags
 * are static, so the static helpers act on whichever player is current; onDestroy releases these
 * and sets them to null. Key handling maps media, D-pad and volume keys onto play/pause, 10-second
 * seeks and a volume boost above the stream maximum, and the lifecycle callbacks pause and resume
 * playback.
 */
package cydaza.pro.activity.player;

import drm.DefaultDrmSessionManager;

import drm.DrmSessionManager;

import dash.DashChunkSourceFactory;

import smooth.SsChunkSourceFactory;

import listener.ControllerVisibilityCallback;

import session.MediaSession;

import bandwidth.BandwidthMeterBuilder;

import app.compat.ColorResolver;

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

import extractor.DefaultExtractorsFactory;

import util.NetworkUtils;

import provider.DefaultDrmSessionManagerProvider;

import datasource.DefaultDataSourceFactory;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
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

import listener.BatteryReceiver;
import app.player.listener.PlayerEventListener;
import app.player.listener.PlayerSingleURLActionClickListener;
import app.player.listener.PlayerSingleURLResizeClickListener;

import app.tasks.ActivityContext;

import ui.CaptionStyle;
import ui.PlaybackControlView;

import androidx.media3.common.DrmConfigurationBuilder;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import media.SessionCallback;

import androidx.media3.common.AudioAttributes;
import mediaitem.ClippingConfig;
import mediaitem.ClippingConfigBuilder;
import mediaitem.DrmConfiguration;
import mediaitem.LiveConfigBuilder;
import mediaitem.LiveConfiguration;
import mediaitem.LocalConfiguration;
import mediaitem.MediaItem;
import androidx.media3.common.MediaMetadata;
import mediaitem.RequestMetadata;

import text.StringUtils;

import androidx.media3.common.util.Assertions;
import common.PlayerUtil;

import session.CacheBitmapLoader;

import collect.ImmutableList;

import helper.ContextHelper;

import cydaza.pro.R;
import cydaza.pro.util.player.CustomPlayerView;

import network.DataSourceFactoryConfig;
import network.DataSourceBitmapLoader;

import exoplayer.ExoPlayer;
import exoplayer.MediaSourceFactorySupplier;
import exoplayer.PlayerBuilder;
import exoplayer.RenderersFactory;

import gesture.BrightnessControl;
import gesture.IconResources;

public class PlayerSingleURLActivity extends ActivityContext {

    /**
     * Shared cookie store that onCreate installs as the process-wide default CookieHandler.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Read only by the Back handling on TV boxes, to decide whether Back just hides the
     * controller.
     */
    public static boolean controlsVisible;
    /**
     * Static so that seekRelative, setPlayerActive and the key handlers can reach it. It is null
     * before onCreate builds it and after onDestroy, which is why those helpers check for null
     * first.
     */
    public static ExoPlayer player;
    /**
     * Bound to the audio session of the current player and recreated on each loadMedia. It stays
     * null if creation fails, and then the volume keys cannot boost.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    /**
     * Number of boost steps above the stream maximum. onKeyDown keeps it within 0..10 and resets
     * it to 0 whenever the stream volume is below maximum.
     */
    public static int volumeBoostLevel;
    /**
     * Set once in onCreate. When true, no battery receiver is registered, the More button is
     * hidden and noisy-audio handling is off.
     */
    public static boolean isLeanback;
    /**
     * While set, D-pad left/right, L2/R2, the OK keys and the catch-all branch pass their key on.
     * The media rewind and fast-forward keys still seek.
     */
    public static boolean isKeyLocked = false;
    /**
     * The three resize listeners differ only by the int they are given. onCreate attaches
     * fullScreenListener to the resize button.
     */
    public final PlayerSingleURLResizeClickListener fullScreenListener = new PlayerSingleURLResizeClickListener(this, 0);
    public final PlayerSingleURLResizeClickListener zoomListener = new PlayerSingleURLResizeClickListener(this, 1);
    public final PlayerSingleURLResizeClickListener fitListener = new PlayerSingleURLResizeClickListener(this, 2);
    public CustomPlayerView playerView;
    public ImageView resizeButton;
    public AudioManager audioManager;
    public int retryCount = 0;
    public MediaSession mediaSession;
    public String channelTitle = "";
    public String channelUrl = "";
    public ProgressBar progressBar;
    public TextView titleView;
    public BatteryReceiver batteryReceiver;
    public BandwidthMeter bandwidthMeter;
    /**
     * Metered factory that onCreate creates after bandwidthMeter. Every content type except RTSP
     * reuses it in loadMedia.
     */
    public DefaultDataSourceFactory dataSourceFactory;
    public PlayerEventListener playerListener;

    static {
        // With ACCEPT_ORIGINAL_SERVER, only cookies whose domain matches the server that sent them
        // are stored.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    /**
     * progressBar must already have been found in onCreate. GONE drops the view from layout
     * instead of keeping its space.
     */
    public static void setProgressVisibility(PlayerSingleURLActivity activity, boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Resuming always sets playWhenReady. Pausing acts only when playWhenReady is currently set,
     * so onPause followed by onStop changes the state once. Exceptions are logged, not thrown, so
     * lifecycle callbacks never fail here.
     */
    public static void setPlayerActive(boolean active) {
        try {
            if (player != null) {
                if (active) {
                    player.setPlayWhenReady(true);
                    player.getPlaybackState();
                } else if (player.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * offsetMs is in milliseconds; onKeyDown passes -10000 or +10000. With no player nothing
     * happens, and any exception is logged.
     */
    public static void seekRelative(long offsetMs) {
        try {
            if (player != null) {
                // This clamps the target to [0, duration]. At 5000 ms, a -10000 offset gives 0; at
                // 95000 ms of 100000, a +10000 offset gives 100000. An unknown (negative) duration
                // leaves the upper end open.
                PlayerMovieActivity.seekWithin(player, player.getCurrentPosition() + offsetMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_singleurl;
    }

    /**
     * Each call builds a fresh CookieManager and installs it as the default CookieHandler,
     * replacing the current one. onCreate then restores the shared static manager, but the DASH
     * and SmoothStreaming branches of loadMedia call this again and install yet another. With
     * false, the meter and the transfer listener are both null, so these transfers do not feed the
     * bandwidth estimate.
     */
    public final DefaultDataSourceFactory createDataSourceFactory(boolean useBandwidthMeter) {
        BandwidthMeter bandwidthMeter = useBandwidthMeter ? this.bandwidthMeter : null;
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);

        DataSourceFactoryConfig dsConfig = new DataSourceFactoryConfig();
        // The user agent is built from this context and the fixed application name passed here.
        dsConfig.userAgent = PlayerUtil.userAgent(this, "ExoPlayerDemo");
        dsConfig.transferListener = bandwidthMeter;
        // Allows redirects that change protocol, such as http to https. keepPostFor302Redirects
        // keeps a POST as a POST when a 302 is followed.
        dsConfig.allowCrossProtocolRedirects = true;
        dsConfig.keepPostFor302Redirects = true;
        return new DefaultDataSourceFactory(this, bandwidthMeter, dsConfig);
    }

    /**
     * Broadcasts the opening or closing of an audio effect control session for the player's audio
     * session, so audio effect apps can attach to it. Only the open intent carries the movie
     * content type. player must be non-null here. A SecurityException from sendBroadcast is
     * logged.
     */
    public final void sendAudioEffectSession(boolean open) {
        Intent audioEffect = new Intent(open ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
        audioEffect.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
        audioEffect.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) {
            audioEffect.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            sendBroadcast(audioEffect);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs player and dataSourceFactory from onCreate. Without a network it shows a toast and
     * returns before touching the player, so nothing is prepared until loadMedia is called again.
     * Otherwise it builds a MediaItem for channelUrl, chooses a source, swaps in a new
     * LoudnessEnhancer, opens the effect session, and then prepares with playWhenReady set.
     */
    public final void loadMedia() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.disconnect), Toast.LENGTH_SHORT).show();
            return;
        }

        titleView.setText(channelTitle);
        Uri uri = Uri.parse(channelUrl);
        // The switch below reads 0 as DASH, 1 as SmoothStreaming, 2 as HLS, 3 as RTSP and 4 as
        // progressive. Any other value falls to the default branch.
        int type = PlayerUtil.inferContentType(uri);

        // Build the media item for the channel URL
        ClippingConfigBuilder clippingBuilder = new ClippingConfigBuilder();
        DrmConfigurationBuilder drmBuilder = new DrmConfigurationBuilder();
        List streamKeys = Collections.emptyList();
        ImmutableList subtitles = ImmutableList.EMPTY;
        LiveConfigBuilder liveBuilder = new LiveConfigBuilder();
        RequestMetadata requestMetadata = RequestMetadata.EMPTY;
        // The check fails if a license URI is set without a scheme. A DrmConfiguration is attached
        // to the item only when a scheme exists.
        Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);
        LocalConfiguration localConfiguration = new LocalConfiguration(uri, null,
                drmBuilder.scheme != null ? new DrmConfiguration(drmBuilder) : null, null, streamKeys, null, subtitles, null,
                -9223372036854775807L);
        MediaItem mediaItem = new MediaItem("", new ClippingConfig(clippingBuilder), localConfiguration,
                new LiveConfiguration(liveBuilder), MediaMetadata.EMPTY, requestMetadata);

        // Explicitly set streaming types
        MediaSource mediaSource;
        switch (type) {
            // DASH and SmoothStreaming load chunks through the metered factory and manifests
            // through an unmetered one from createDataSourceFactory(false).
            case 0: // DASH
                mediaSource = new DashMediaSource.Factory(
                        new DashChunkSourceFactory(this.dataSourceFactory),
                        createDataSourceFactory(false)
                ).createMediaSource(mediaItem);
                break;
            case 1: // SS (SmoothStreaming)
                mediaSource = new SsMediaSource.Factory(
                        new SsChunkSourceFactory(this.dataSourceFactory),
                        createDataSourceFactory(false)
                ).createMediaSource(mediaItem);
                break;
            // HLS uses the metered factory for both playlists and segments.
            case 2: // HLS
                mediaSource = new HlsMediaSource.Factory(this.dataSourceFactory)
                        .createMediaSource(mediaItem);
                break;
            case 3: // RTSP
                // RTSP gets no data source factory, so neither the factories built here nor the
                // bandwidth meter take part.
                mediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
                break;
            // Progressive playback takes its DRM session manager from the provider for this item.
            // The extractors, error policy and final argument are the same as in the default
            // branch.
            case 4: { // RAW (Progressive)
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                BundledExtractorsAdapter extractorsAdapter = new BundledExtractorsAdapter(extractorsFactory);
                DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
                LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(7);
                DrmSessionManager drmSessionManager = drmProvider.get(mediaItem);
                mediaSource = new ProgressiveMediaSource(mediaItem, this.dataSourceFactory, extractorsAdapter,
                        drmSessionManager, loadErrorPolicy, 1048576);
                break;
            }
            // Unrecognized types are also played as progressive media. Here the DRM manager is
            // resolved inline: DRM_UNSUPPORTED when the item has no DRM configuration, otherwise
            // one created from that configuration.
            default: { // Automatic Fallback
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                BundledExtractorsAdapter extractorsAdapter = new BundledExtractorsAdapter(extractorsFactory);
                Object lock = new Object();
                LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(7);
                // Resolve the DRM session manager from the item's DRM configuration
                DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                DrmSessionManager drmSessionManager;
                if (drmConfiguration == null) {
                    drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                } else {
                    synchronized (lock) {
                        DefaultDrmSessionManager manager;
                        if (!drmConfiguration.equals(null)) {
                            manager = DefaultDrmSessionManagerProvider.createManager(drmConfiguration);
                        } else {
                            manager = null;
                        }
                        drmSessionManager = manager;
                    }
                }
                mediaSource = new ProgressiveMediaSource(mediaItem, this.dataSourceFactory, extractorsAdapter,
                        drmSessionManager, loadErrorPolicy, 1048576);
                break;
            }
        }

        // Replaces any earlier source. Nothing loads until prepare is called below.
        player.setMediaSource(mediaSource);

        // The previous enhancer is released before a new one is bound, so the earlier effect
        // instance is not left held.
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
        }
        // The LoudnessEnhancer constructor can throw a RuntimeException. The field then stays
        // null, the volume keys skip boosting and the highlight stays off.
        try {
            int audioSessionId = player.getAudioSessionId();
            loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
        } catch (RuntimeException e) {
            loudnessEnhancer = null;
            e.printStackTrace();
        }
        // Opened before prepare, using the audio session id the player reports at this point.
        sendAudioEffectSession(true);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);

        // Fixed for the life of the activity, whereas the Back handling calls isTvBox again on
        // each key press.
        PlayerSingleURLActivity.isLeanback = NetworkUtils.isTvBox(this);
        Intent intent = getIntent();
        // getStringExtra returns null when an extra is missing. Uri.parse in loadMedia then
        // throws, so the launching intent must carry channel_url.
        this.channelTitle = intent.getStringExtra("channel_title");
        this.channelUrl = intent.getStringExtra("channel_url");

        this.progressBar = findViewById(R.id.progressBar);
        this.titleView = findViewById(R.id.title);

        this.bandwidthMeter = new BandwidthMeterBuilder(this).build();
        // Transfers through this factory are reported to the meter created on the line above.
        this.dataSourceFactory = createDataSourceFactory(true);

        // Restores the shared static manager that createDataSourceFactory replaced. The comparison
        // is by reference, so the call is skipped when that manager is already the default.
        if (CookieHandler.getDefault() != PlayerSingleURLActivity.cookieManager) {
            CookieHandler.setDefault(PlayerSingleURLActivity.cookieManager);
        }

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        RenderersFactory renderersFactory = new RenderersFactory(this);
        TrackSelector trackSelector = new TrackSelector(this);
        CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);
        // When system captions are off, the selection flags are set to 1 and applied. Then, if the
        // captioning service reports a locale, its three-letter ISO language becomes the preferred
        // audio language. Each change is applied through its own setParameters call.
        if (!captioningManager.isEnabled()) {
            TrackParametersBuilder builder = trackSelector.getParametersBuilder();
            builder.selectionFlags = 1;
            trackSelector.setParameters(new TrackParametersUpdate(builder));
        }
        // getLocale returns null when no caption locale is set. The audio language preference is
        // then left as it is.
        Locale preferredLocale = captioningManager.getLocale();
        if (preferredLocale != null) {
            TrackParametersBuilder builder = trackSelector.getParametersBuilder();
            builder.setPreferredAudioLanguage(preferredLocale.getISO3Language());
            trackSelector.setParameters(new TrackParametersUpdate(builder));
        }
        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Every setter is guarded by checkState(!buildCalled). Setting buildCalled before the
        // player is constructed means any later change to this builder throws
        // IllegalStateException.
        PlayerBuilder playerBuilder = new PlayerBuilder(this, new ProviderFactory(3, renderersFactory),
                new MediaSourceFactorySupplier(this, 4));
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.trackSelectorSupplier = new ProviderFactory(1, trackSelector);
        FallbackSourceFactory mediaSourceFactory = new FallbackSourceFactory(this, extractorsFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.mediaSourceFactorySupplier = new ProviderFactory(2, mediaSourceFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.buildCalled = true;
        PlayerSingleURLActivity.player = new ExoPlayer(playerBuilder);
        AudioAttributes audioAttributes = new AudioAttributes(3, 0, 1, 1, 0);
        PlayerSingleURLActivity.player.setAudioAttributes(audioAttributes, true);
        // Noisy-audio handling is enabled only on devices that are not TV boxes.
        PlayerSingleURLActivity.player.setHandleAudioBecomingNoisy(!PlayerSingleURLActivity.isLeanback);

        // Any earlier session is released first. If construction throws IllegalStateException, it
        // is logged and onCreate goes on; onDestroy releases whatever the field then holds.
        if (this.mediaSession != null) {
            this.mediaSession.release();
        }
        try {
            ExoPlayer exoPlayer = PlayerSingleURLActivity.player;
            SessionCallback sessionCallback = new SessionCallback(4);
            Bundle bundle = Bundle.EMPTY;
            ImmutableList customLayout = ImmutableList.EMPTY;
            CacheBitmapLoader bitmapLoader = new CacheBitmapLoader(new DataSourceBitmapLoader(this));
            this.mediaSession = new MediaSession(this, exoPlayer, customLayout, sessionCallback, bundle, bundle, bitmapLoader);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        new ContextHelper(this, 16);
        // Both preference keys default to true, so the VR and subtitle buttons show unless turned
        // off.
        SharedPreferences sph = getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);

        this.playerView = findViewById(R.id.player_view);
        this.playerView.setPlayer(PlayerSingleURLActivity.player);
        this.playerView.setShowVrButton(sph.getBoolean("ui_player_vr", true));
        this.playerView.setShowSubtitleButton(sph.getBoolean("ui_player_subtitle", true));
        this.playerView.setShowFastForwardButton(true);
        this.playerView.setShowRewindButton(true);
        this.playerView.setShowNextButton(false);
        this.playerView.setShowPreviousButton(false);
        this.playerView.setShowShuffleButton(true);
        // Touching the view does not hide the controller, and the controller shows itself
        // automatically.
        this.playerView.setControllerHideOnTouch(false);
        this.playerView.setControllerAutoShow(true);


        this.playerView.setBrightnessControl(new BrightnessControl(this));
        this.playerView.setControllerVisibilityListener(new ControllerVisibilityCallback(19, this));

        // Replace the controller's icon resources through its private field
        try {
            // Replaces the controller's private field "G", through reflection, with IconResources
            // built from this activity's resources. If the field is absent or not accessible, the
            // exception is logged and the controller keeps its own value.
            PlaybackControlView controller = playerView.findViewById(R.id.exo_controller);
            IconResources scrubberDrawable = new IconResources(getResources());
            Field field = PlaybackControlView.class.getDeclaredField("G");
            field.setAccessible(true);
            field.set(controller, scrubberDrawable);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            int selectedColor = ColorResolver.getColor(this, R.color.accent);
            CaptionStyle style = new CaptionStyle(Color.WHITE, selectedColor, 0, 1, Color.TRANSPARENT, null);
            // Embedded font sizes and styles are switched off so that the CaptionStyle given here
            // applies, with a bottom padding fraction of 0.1. Any exception is logged and
            // subtitles keep their defaults.
            if (playerView.getSubtitleView() != null) {
                SubtitleView subtitleView = this.playerView.getSubtitleView();
                subtitleView.setApplyEmbeddedFontSizes(false);
                subtitleView.setApplyEmbeddedStyles(false);
                subtitleView.setBottomPaddingFraction(0.1f);
                subtitleView.setStyle(style);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs after the view is attached to the player and before the event listener below is
        // added.
        loadMedia();

        // onDestroy removes this listener before releasing the player.
        this.playerListener = new PlayerEventListener(this, 5);
        PlayerSingleURLActivity.player.addListener(this.playerListener);

        this.resizeButton = findViewById(R.id.exo_close_button);
        this.resizeButton.setOnClickListener(this.fullScreenListener);

        ImageView batteryIcon = findViewById(R.id.player_battery);
        // The battery receiver is registered only off TV boxes, and onDestroy unregisters it only
        // when it exists. INVISIBLE keeps the icon's space in the layout.
        if (!PlayerSingleURLActivity.isLeanback) {
            this.batteryReceiver = new BatteryReceiver(batteryIcon, 5);
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(this.batteryReceiver, filter);
        } else {
            batteryIcon.setVisibility(View.INVISIBLE);
        }

        // The subtitle and More buttons share one listener class, told apart by the int. More is
        // hidden on TV boxes just below.
        findViewById(R.id.exo_subtitle_button).setOnClickListener(new PlayerSingleURLActionClickListener(this, 0));
        findViewById(R.id.exo_more_button).setOnClickListener(new PlayerSingleURLActionClickListener(this, 1));

        if (PlayerSingleURLActivity.isLeanback) {
            findViewById(R.id.exo_more_button).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (this.batteryReceiver != null) {
                unregisterReceiver(this.batteryReceiver);
            }
            if (PlayerSingleURLActivity.player != null) {
                sendAudioEffectSession(false);

                if (this.mediaSession != null) {
                    this.mediaSession.release();
                }
                PlayerSingleURLActivity.player.removeListener(PlayerSingleURLActivity.this.playerListener);
                PlayerSingleURLActivity.player.release();
                if (PlayerSingleURLActivity.player.isPlaybackActive()) {
                    PlayerSingleURLActivity.player.stop();
                }
                PlayerSingleURLActivity.player = null;
                if (loudnessEnhancer != null) {
                    loudnessEnhancer.release();
                    loudnessEnhancer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                return super.onKeyDown(keyCode, event);
            case KeyEvent.KEYCODE_BACK: {
                // On leanback, Back while playing with controlsVisible set only hides the
                // controller. Otherwise it finishes the activity and still passes the key on.
                // Other devices only pass it on.
                if (NetworkUtils.isTvBox(this)) {
                    if (PlayerSingleURLActivity.controlsVisible && player != null && player.isPlaying()) {
                        this.playerView.hideController();
                        return true;
                    }

                    this.finish();
                }

                return super.onKeyDown(keyCode, event);
            }
            // PLAY and PAUSE set the state directly. PLAY_PAUSE and BUTTON_SELECT toggle based on
            // isPlaying, so a player that is buffering with playWhenReady set is told to play
            // again. Without a player the key is passed on.
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_BUTTON_SELECT:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE: {
                if (PlayerSingleURLActivity.player == null) {
                    return super.onKeyDown(keyCode, event);
                }
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    PlayerSingleURLActivity.player.setPlayWhenReady(false);
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    PlayerSingleURLActivity.player.setPlayWhenReady(true);
                } else {
                    if (PlayerSingleURLActivity.player.isPlaying()) {
                        PlayerSingleURLActivity.player.setPlayWhenReady(false);
                    } else {
                        PlayerSingleURLActivity.player.setPlayWhenReady(true);
                    }
                }
                return true;
            }
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN: {
                boolean isUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP;
                // Held keys (repeat count above 0) never add boost steps, so boost rises one step
                // per fresh press. Lowering still works while the key is held.
                boolean allowBoost = (event.getRepeatCount() == 0);
                // Cancels any pending hide so the volume readout stays up while adjusting. It is
                // posted again 800 ms later at the end of this branch, and again on key up.
                this.playerView.removeCallbacks(this.playerView.hideRunnable);

                int streamVolumeBeforeChange = NetworkUtils.getVolume(this, false, this.audioManager);
                int maxVolume = NetworkUtils.getVolume(this, true, this.audioManager);
                boolean iconVolume = streamVolumeBeforeChange != 0;

                // Any stream volume below maximum drops the boost back to zero.
                if (streamVolumeBeforeChange != maxVolume) {
                    PlayerSingleURLActivity.volumeBoostLevel = 0;
                }
                LoudnessEnhancer enhancer = PlayerSingleURLActivity.loudnessEnhancer;
                if (enhancer == null) {
                    allowBoost = false;
                }
                // Boost mode applies at maximum stream volume when pressing up or while boost
                // remains. Example with max 15 and level 0: up gives level 1, gain 200 mB and
                // readout " 16"; down from level 1 gives level 0 and gain 0; the next down lowers
                // the stream volume normally.
                boolean boostMode = streamVolumeBeforeChange == maxVolume && (PlayerSingleURLActivity.volumeBoostLevel != 0 || isUp);
                if (boostMode) {
                    if (allowBoost && isUp && PlayerSingleURLActivity.volumeBoostLevel < 10) {
                        ++PlayerSingleURLActivity.volumeBoostLevel;
                    } else if (!isUp && PlayerSingleURLActivity.volumeBoostLevel > 0) {
                        --PlayerSingleURLActivity.volumeBoostLevel;
                    }
                    if (enhancer != null) {
                        try {
                            // setTargetGain takes millibels, so ten steps reach 2000 mB.
                            enhancer.setTargetGain(PlayerSingleURLActivity.volumeBoostLevel * 200);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    this.playerView.setCustomErrorMessage(" " + (maxVolume + PlayerSingleURLActivity.volumeBoostLevel));
                } else {
                    // Normal path: disable the enhancer and step the music stream up or down
                    // without sound or vibration.
                    if (enhancer != null) {
                        enhancer.setEnabled(false);
                    }
                    this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, isUp ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    int newStreamVolume = NetworkUtils.getVolume(this, false, this.audioManager);
                    // Counts up presses that left the stream volume unchanged. Any press that
                    // changes the volume, and any down press, resets the count.
                    if (isUp && streamVolumeBeforeChange == newStreamVolume) {
                        this.playerView.volumeKeyRepeats++;
                    } else {
                        this.playerView.volumeKeyRepeats = 0;
                    }
                    // From the fifth such press on, unless the stream is muted, the volume is
                    // raised again with FLAG_SHOW_UI added to the flag used above. In that case the
                    // on-screen readout is not updated.
                    if (playerView.volumeKeyRepeats > 4 && !NetworkUtils.isVolumeFixed(this.audioManager)) {
                        this.audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    } else {
                        iconVolume = newStreamVolume != 0;
                        this.playerView.setCustomErrorMessage(iconVolume ? (StringUtils.formatVolume(newStreamVolume, " ")) : "");
                    }
                }

                // The enhancer is enabled and the highlight shown exactly when the boost level is
                // positive. In the normal path the level is 0, so both stay off.
                this.playerView.setIconVolume(iconVolume);
                AudioEffect audioEffect = PlayerSingleURLActivity.loudnessEnhancer;
                boolean highlightVolume = PlayerSingleURLActivity.volumeBoostLevel > 0;
                if (audioEffect != null) {
                    audioEffect.setEnabled(highlightVolume);
                }
                this.playerView.setHighlight(highlightVolume);
                this.playerView.postDelayed(this.playerView.hideRunnable, 800L);
                return true;
            }
        }

        // LEFT key
        if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_BUTTON_L2
                || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // When keys are locked, D-pad left and L2 are passed on but media rewind still seeks.
            // With no player the key is also passed on.
            if (isKeyLocked && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND) {
                return super.onKeyDown(keyCode, event);
            }

            if (player == null) {
                return super.onKeyDown(keyCode, event);
            }

            // Seeks 10000 ms back; seekRelative clamps the result at 0.
            int seekTimeMillis = 10000;
            seekRelative(-seekTimeMillis);
            return true;
        }

        // RIGHT key
        if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_BUTTON_R2
                || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // Mirrors the left-key rules: the lock passes on D-pad right and R2 but not media fast
            // forward.
            if (isKeyLocked && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) {
                return super.onKeyDown(keyCode, event);
            }

            if (player == null) {
                return super.onKeyDown(keyCode, event);
            }

            int seekTimeMillis = 10000;
            seekRelative(seekTimeMillis);
            return true;
        }

        // OK key
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_BUTTON_A
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_START) {
            // Play/Pause Toggle
            if (player == null || isKeyLocked) {
                // The OK keys toggle by the same isPlaying rule as PLAY_PAUSE. When locked or with
                // no player, the key is passed on.
                return super.onKeyDown(keyCode, event);
            }

            if (player.isPlaying()) {
                player.setPlayWhenReady(false);
            } else {
                player.setPlayWhenReady(true);
            }
            return true;
        }

        // Any other key shows the controller unless keys are locked
        if (!isKeyLocked) {
            this.playerView.showController();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            this.playerView.postDelayed(this.playerView.hideRunnable, 800L);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public final void onPause() {
        // onPause and onStop both pause, and the second call changes nothing once playWhenReady is
        // clear.
        super.onPause();
        setPlayerActive(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // onRestart is always followed by onResume, so returning from a stop sets playWhenReady
        // twice with no further effect.
        setPlayerActive(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // After onCreate, this repeats the playWhenReady that loadMedia already set.
        setPlayerActive(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        setPlayerActive(false);
    }
}
