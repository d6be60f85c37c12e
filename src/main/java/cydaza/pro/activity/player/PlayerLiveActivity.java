/*
 * Runs full-screen live channel playback: it builds a Media3-style player, points it at the stream
 * for the channel selected by the shared AppConfig.items list and AppConfig.position index, and
 * wires the on-screen buttons and remote keys to it. onCreate sets up the player, its media
 * session, the subtitle style and the listeners once, then calls startPlayback. startPlayback runs
 * again on each channel change: it builds the stream URL from the account settings, chooses a
 * media source by content type, and restarts the player. Static fields let the static
 * setPlaybackEnabled method and later key presses share the single player, the loudness enhancer
 * and the boost level.
 */
package cydaza.pro.activity.player;

import drm.DefaultDrmSessionManager;

import dash.DashChunkSourceFactory;

import session.MediaSession;

import app.tasks.ActivityContext;
import app.tasks.ApiBackgroundTask;

import app.activity.listeners.DispatchHandler;

import listener.BatteryReceiver;
import app.player.listener.LivePlayerActionClickListener;
import app.player.listener.LivePlayerCallback;
import app.player.listener.LivePlayerResizeClickListener;
import app.player.listener.PlayerEventListener;

import upstream.LoadErrorPolicy;

import source.ProgressiveMediaSource;

import trackselection.TrackSelector;

import meter.BandwidthMeter;

import config.AppConfig;

import extractor.DefaultExtractorsFactory;

import util.NetworkUtils;

import security.SecurityDialog;

import settings.AccountSettings;

import database.DatabaseHelper;

import gesture.BrightnessControl;

import android.app.Dialog;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.rtsp.RtspMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.ui.SubtitleView;

import androidx.media3.common.DrmConfigurationBuilder;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import mediaitem.ClippingConfig;
import mediaitem.ClippingConfigBuilder;
import mediaitem.DrmConfiguration;
import mediaitem.LiveConfigBuilder;
import mediaitem.LiveConfiguration;
import mediaitem.LocalConfiguration;
import mediaitem.MediaItem;
import mediaitem.RequestMetadata;
import androidx.media3.common.MediaMetadata;

import text.StringUtils;

import common.PlayerUtil;

import api.ApiClient;
import toast.ToastUtils;

import collect.ImmutableList;

import cydaza.pro.R;
import cydaza.pro.util.player.CustomPlayerView;

import network.DataSourceFactoryConfig;

import exoplayer.ExoPlayer;
import exoplayer.MediaSourceFactorySupplier;
import exoplayer.PlayerBuilder;
import exoplayer.RenderersFactory;

import app.compat.ColorResolver;
import bandwidth.BandwidthMeterBuilder;
import androidx.media3.common.util.Assertions;
import datasource.DefaultDataSourceFactory;
import drm.DrmSessionManager;
import media.SessionCallback;
import network.DataSourceBitmapLoader;
import provider.DefaultDrmSessionManagerProvider;
import session.CacheBitmapLoader;
import smooth.SsChunkSourceFactory;
import source.BundledExtractorsAdapter;
import source.FallbackSourceFactory;
import source.MediaSource;
import source.ProviderFactory;
import trackselection.TrackParametersBuilder;
import trackselection.TrackParametersUpdate;
import ui.CaptionStyle;

/**
 * Activity for live channels. Its views, player and helpers are created in onCreate. startPlayback
 * depends on the view fields found there, so none of its work can run before onCreate has reached
 * its call.
 */
public class PlayerLiveActivity extends ActivityContext {

    /**
     * JVM-wide cookie store. The static block sets its policy, and onCreate installs it as the
     * default CookieHandler unless it is already the default.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * Static so that the static setPlaybackEnabled method can reach the running player. onDestroy
     * sets it to null, and the key and lifecycle handlers then skip their player work.
     */
    public static ExoPlayer player;
    /**
     * isTv is set in onCreate. controlsVisible and isInputLocked are read by onKeyDown: input lock
     * blocks the play-toggle keys and the show-controller default, and controlsVisible decides
     * what Back does on a TV.
     */
    public static boolean isTv, controlsVisible, isInputLocked;
    public DefaultDataSourceFactory dataSourceFactory;
    public AccountSettings settings;
    /**
     * Extra loudness steps above the maximum system volume, from 0 to 10. It is static, so the
     * level survives between key presses, and it is reset to 0 whenever the system volume is below
     * maximum.
     */
    public static int volumeBoostLevel;
    public int retryCount = 0;
    public BandwidthMeter bandwidthMeter;
    public DatabaseHelper dataStore;
    public AudioManager audioManager;
    public MediaSession mediaSession;
    public PlayerEventListener playerListener;
    public BatteryReceiver batteryReceiver;
    public CustomPlayerView playerView;
    /**
     * Enhancer bound to the player's audio session. It is rebuilt on every startPlayback and is
     * null when creation fails, which turns off volume boosting.
     */
    public static LoudnessEnhancer loudnessEnhancer;
    public LinearLayout controlsContainer;
    public RelativeLayout epgLayout;
    public TextView channelNameView, epgTitleView, epgDescriptionView;
    public ImageView playButton, favoriteButton, infoButton;
    public SecurityDialog dialogHelper;
    public ApiClient apiService;
    public ProgressBar progressBar;
    /**
     * Three resize listeners that differ only by their mode argument. Only fullScreenListener is
     * attached in the code shown, to the controls container.
     */
    public final LivePlayerResizeClickListener fullScreenListener = new LivePlayerResizeClickListener(this,0), zoomListener = new LivePlayerResizeClickListener(this,1), fitListener = new LivePlayerResizeClickListener(this,2);

    static {
        // With ACCEPT_ORIGINAL_SERVER, a cookie is stored only when it comes from the host that
        // set it.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_live;
    }

    /**
     * Set-up order matters. Views must be found before startPlayback reads them, the bandwidth
     * meter must exist before createDataSourceFactory(true) captures it, and the player must exist
     * before the media session, the player view and the listener are attached.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Playback is locked to landscape whatever the device rotation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        NetworkUtils.applyLayoutDirection(this);
        isTv = NetworkUtils.isTvBox(this);
        apiService = new ApiClient(11, this);
        settings = new AccountSettings(this);
        dataStore = new DatabaseHelper(this);
        // Dialog helper whose dialog onBackPressed dismisses before it lets Back leave the
        // activity.
        dialogHelper = new SecurityDialog(this, new LivePlayerCallback(this), 21);

        channelNameView = findViewById(R.id.channel_name);
        progressBar = findViewById(R.id.videoLoading);
        infoButton = findViewById(R.id.info_button);
        playButton = findViewById(R.id.play_in_player);
        favoriteButton = findViewById(R.id.favorite_in_player);
        epgLayout = findViewById(R.id.program_layout);
        epgTitleView = findViewById(R.id.program_title);
        epgDescriptionView = findViewById(R.id.program_description);

        bandwidthMeter = new BandwidthMeterBuilder(this).build();
        // createDataSourceFactory installs its own new CookieManager as the default handler, so
        // the check below finds that manager and reinstalls the static one.
        dataSourceFactory = createDataSourceFactory(true);

        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // The extractors factory feeds the fallback media source factory given to the player
        // builder. startPlayback builds its own sources and does not use it.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        RenderersFactory renderersFactory = new RenderersFactory(this);
        TrackSelector trackSelector = new TrackSelector(this);
        CaptioningManager captioningManager = (CaptioningManager) getSystemService(CAPTIONING_SERVICE);
        // The selection flags are changed only when system captions are switched off. With
        // captions on, the selector keeps its default flags.
        if (!captioningManager.isEnabled()) {
            TrackParametersBuilder parametersBuilder = trackSelector.getParametersBuilder();
            parametersBuilder.selectionFlags = 1;
            trackSelector.setParameters(new TrackParametersUpdate(parametersBuilder));
        }
        // The caption locale also sets the preferred audio language as an ISO 639-2 code; for
        // example, an English locale gives "eng". A null locale leaves the default.
        Locale preferredLocale = captioningManager.getLocale();
        if (preferredLocale != null) {
            TrackParametersBuilder parametersBuilder = trackSelector.getParametersBuilder();
            parametersBuilder.setPreferredAudioLanguage(preferredLocale.getISO3Language());
            trackSelector.setParameters(new TrackParametersUpdate(parametersBuilder));
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Each supplier is set only while buildCalled is false. The flag is then set to true
        // before the player is constructed, so any later attempt to change the builder fails the
        // state check.
        final PlayerBuilder playerBuilder = new PlayerBuilder(this, new ProviderFactory(3, renderersFactory), new MediaSourceFactorySupplier(this, 4));
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.trackSelectorSupplier = new ProviderFactory(1, trackSelector);
        FallbackSourceFactory mediaSourceFactory = new FallbackSourceFactory(this, extractorsFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.mediaSourceFactorySupplier = new ProviderFactory(2, mediaSourceFactory);
        Assertions.checkState(!playerBuilder.buildCalled);
        playerBuilder.buildCalled = true;
        player = new ExoPlayer(playerBuilder);

        player.setAudioAttributes(new androidx.media3.common.AudioAttributes(3, 0, 1, 1, 0), true);
        // Pausing on "audio becoming noisy", such as headphones being unplugged, is enabled only
        // on devices that are not TVs.
        player.setHandleAudioBecomingNoisy(!isTv);

        // Releases any earlier session before a new one is bound to the new player. If
        // construction throws IllegalStateException, the trace is printed and onCreate goes on
        // without replacing the field.
        if (mediaSession != null) {
            mediaSession.release();
        }

        try {
            Bundle extras = Bundle.EMPTY;
            mediaSession = new MediaSession(this, player, ImmutableList.EMPTY, new SessionCallback(4), extras, extras, new CacheBitmapLoader(new DataSourceBitmapLoader(this)));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The controller stays up on touch and shows itself automatically. BrightnessControl and
        // LivePlayerCallback handle brightness gestures and changes in controller visibility.
        playerView = findViewById(R.id.player_view);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);
        playerView.setBrightnessControl(new BrightnessControl(this));
        playerView.setControllerVisibilityListener(new LivePlayerCallback(this));

        // Captions use white text, a background colour from a resource, and a transparent window
        // and edge. Embedded font sizes and styles are ignored, and text sits 10% of the view
        // height above the bottom. Any failure only prints a trace, so playback is not blocked.
        try {
            CaptionStyle captionStyle = new CaptionStyle(Color.WHITE, ColorResolver.getColor(this, 2131099687), Color.TRANSPARENT, 1, Color.TRANSPARENT, null);
            if (playerView.getSubtitleView() != null) {
                SubtitleView subtitleView = playerView.getSubtitleView();
                subtitleView.setApplyEmbeddedFontSizes(false);
                subtitleView.setApplyEmbeddedStyles(false);
                subtitleView.setBottomPaddingFraction(0.10f);
                subtitleView.setStyle(captionStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first channel starts before the event listener is added and before the buttons get
        // their click handlers.
        startPlayback();

        playerListener = new PlayerEventListener(this, 2);
        player.addListener(playerListener);

        infoButton.setOnClickListener(new LivePlayerActionClickListener(this, 1));
        controlsContainer = findViewById(R.id.layout_controls);
        // Tapping the controls area uses resize mode 0, the same listener instance kept in
        // fullScreenListener.
        controlsContainer.setOnClickListener(fullScreenListener);

        playButton.setOnClickListener(new LivePlayerActionClickListener(this, 2));
        if (isTv) {
            playButton.requestFocus();
        }

        favoriteButton.setOnClickListener(new LivePlayerActionClickListener(this, 3));

        findViewById(R.id.info_channels).setOnClickListener(new LivePlayerActionClickListener(this, 4));

        // Playlist logins have no favourites. INVISIBLE hides the button but keeps its space in
        // the layout.
        if (settings.getLoginType().equals("playlist")) {
            favoriteButton.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.rewind_in_player).setOnClickListener(new LivePlayerActionClickListener(this, 5));
        // Unticked in the multi-screen setting, the player offers no multi-screen.
        if (!((SharedPreferences) settings.preferences).getBoolean("is_screen", true)) {
            findViewById(R.id.rewind_in_player).setVisibility(View.GONE);
        }
        findViewById(R.id.forward_in_player).setOnClickListener(new LivePlayerActionClickListener(this, 6));
        findViewById(R.id.exo_audio_track).setOnClickListener(new LivePlayerActionClickListener(this, 7));

        // The battery icon is kept up to date by a receiver for the sticky ACTION_BATTERY_CHANGED
        // broadcast. On TVs no receiver is registered and the icon is hidden. onDestroy
        // unregisters the receiver only when one exists.
        ImageView batteryIcon = findViewById(R.id.battery);
        if (!isTv) {
            batteryReceiver = new BatteryReceiver(batteryIcon, 2);
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, batteryFilter);
        } else {
            batteryIcon.setVisibility(View.INVISIBLE);
        }

        // The in-player settings button is removed from the layout on TVs.
        findViewById(R.id.settings_in_player).setOnClickListener(new LivePlayerActionClickListener(this, 8));
        if (isTv) {
            findViewById(R.id.settings_in_player).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the data source factory used for stream requests. Every call also installs a new
     * default CookieManager with the original-server policy, so any later call replaces the
     * handler that onCreate installed.
     */
    public final DefaultDataSourceFactory createDataSourceFactory(boolean useBandwidthMeter) {
        // Only the factory built with true carries the bandwidth meter. Factories built with false pass
        // null.
        BandwidthMeter transferListener = useBandwidthMeter ? bandwidthMeter : null;
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
        CookieHandler.setDefault(manager);
        DataSourceFactoryConfig httpConfig = new DataSourceFactoryConfig();
        // The user agent comes from the account settings. When that string is empty, PlayerUtil
        // generates one from this context and "ExoPlayerDemo".
        httpConfig.userAgent = settings.getUserAgent().isEmpty() ? PlayerUtil.userAgent(this, "ExoPlayerDemo") : settings.getUserAgent();
        httpConfig.transferListener = transferListener;
        // Redirects may switch between HTTP and HTTPS, and POST requests stay POST across 302
        // redirects.
        httpConfig.allowCrossProtocolRedirects = true;
        httpConfig.keepPostFor302Redirects = true;
        return new DefaultDataSourceFactory(this, transferListener, httpConfig);
    }

    /**
     * Starts, or restarts, playback of AppConfig.items at AppConfig.position. It refreshes the
     * channel name, the favourite icon and the EPG, builds a media source for the stream's content
     * type, and records the channel in the recent list. nextChannel and previousChannel call it
     * after they move the position.
     */
    public final void startPlayback() {
        // With no network, a toast is shown and the current media is left as it was.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
            return;
        }

        // Non-playlist logins stop here when the channel list is empty or the account is not
        // logged in. Playlist logins skip this check.
        if ((AppConfig.items.isEmpty() || !settings.isLoggedIn()) && !settings.getLoginType().equals("playlist")) {
            return;
        }

        // The fullscreen button's listener is attached again on every channel change.
        findViewById(R.id.fullscreen_button).setOnClickListener(new LivePlayerActionClickListener(this, 0));

        if (infoButton.getVisibility() == View.VISIBLE) {
            infoButton.setVisibility(View.GONE);
        }

        channelNameView.setText(AppConfig.items.get(AppConfig.position).name);

        // The favourite icon is filled when the channel's stream id is in the "fav_live" store.
        // This applies only to "one_ui" and "stream" logins.
        if (settings.getLoginType().equals("one_ui") || settings.getLoginType().equals("stream")) {
            favoriteButton.setImageResource(Boolean.TRUE.equals(dataStore.contains("fav_live", AppConfig.items.get(AppConfig.position).streamId)) ? R.drawable.baseline_favorite_24 : R.drawable.baseline_favorite_border_24);
        }

        String streamUrl;
        // For playlist logins the stream id is already the full URL, and the EPG panel is hidden
        // because no EPG request is made.
        if (settings.getLoginType().equals("playlist")) {
            streamUrl = AppConfig.items.get(AppConfig.position).streamId;
            epgLayout.setVisibility(View.GONE);
        } else {
            // The stored "live_format" of 1 selects ".ts". Any other value, including a missing
            // key (which reads as 0), selects ".m3u8".
            String liveFormat = ((SharedPreferences) settings.preferences).getInt("live_format", 0) == 1 ? ".ts" : ".m3u8";
            // When "is_xui" is true (the default), the prefix is base URL + user + "/" + password
            // + "/". Otherwise "live/" goes in after the base URL. The stream id and the extension
            // are then added by StringUtils.buildUrl.
            streamUrl = Boolean.TRUE.equals(((SharedPreferences) settings.preferences).getBoolean("is_xui", true)) ? StringUtils.buildUrl(new StringBuilder(settings.getBaseUrl() + settings.getUser() + "/" + settings.getPassword() + "/"), AppConfig.items.get(AppConfig.position).streamId, liveFormat) :
                    StringUtils.buildUrl(new StringBuilder(settings.getBaseUrl() + "live/" + settings.getUser() + "/" + settings.getPassword() + "/"), AppConfig.items.get(AppConfig.position).streamId, liveFormat);
            // The short-EPG request for the channel runs as a background task, and its result goes
            // to DispatchHandler mode 16.
            if (NetworkUtils.isNetworkAvailable(this)) {
                DispatchHandler callback = new DispatchHandler(16, this);
                okhttp3.RequestBody request = ApiClient.buildRequest("get_short_epg", "stream_id", AppConfig.items.get(AppConfig.position).streamId, settings.getUser(), settings.getPassword());
                new ApiBackgroundTask(this, callback, request).execute(new String[0]);
            }
        }

        Uri uri = Uri.parse(streamUrl);
        // The content type, inferred from the URI, picks the branch of the switch below.
        int type = PlayerUtil.inferContentType(uri);
        // Media item for the plain stream URI, without clipping, DRM or subtitles
        DrmConfigurationBuilder drmBuilder = new DrmConfigurationBuilder();
        List list = Collections.emptyList();
        // A licence URI is allowed only with a DRM scheme. The builder here sets neither, so the
        // check passes and no DrmConfiguration is attached.
        Assertions.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.scheme != null);
        LocalConfiguration localConfiguration = new LocalConfiguration(uri, null, (UUID) drmBuilder.scheme != null ? new DrmConfiguration(drmBuilder) : null, null, list, null, ImmutableList.EMPTY, null, -9223372036854775807L);
        MediaItem mediaItem = new MediaItem("", new ClippingConfig(new ClippingConfigBuilder()), localConfiguration, new LiveConfiguration(new LiveConfigBuilder()), MediaMetadata.EMPTY, RequestMetadata.EMPTY);
        MediaSource mediaSource;
        switch (type) {
            // Type 1 builds a SmoothStreaming source and type 0 a DASH source. Each uses the
            // metered factory for chunks and a new unmetered factory for the manifest, and each
            // such call replaces the default cookie handler again.
            case 1 ->
                    mediaSource = new SsMediaSource.Factory(new SsChunkSourceFactory(dataSourceFactory), createDataSourceFactory(false)).createMediaSource(mediaItem);
            case 0 ->
                    mediaSource = new DashMediaSource.Factory(new DashChunkSourceFactory(dataSourceFactory), createDataSourceFactory(false)).createMediaSource(mediaItem);
            case 2 ->
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);
            case 3 ->
                    mediaSource = new RtspMediaSource.Factory().createMediaSource(mediaItem);
            // Type 4, and any type not listed, falls back to a progressive source over the metered
            // factory. Type 4 gets its DRM manager from the provider. The default branch gets
            // DRM_UNSUPPORTED when the item has no DRM configuration, which is the case for every
            // item built above.
            case 4 -> {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                BundledExtractorsAdapter extractorsAdapter = new BundledExtractorsAdapter(extractorsFactory);
                DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
                LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(7);
                mediaSource = new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorsAdapter, drmProvider.get(mediaItem), loadErrorPolicy, 1048576);
            }
            default -> {
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
                BundledExtractorsAdapter extractorsAdapter = new BundledExtractorsAdapter(extractorsFactory);
                Object lock = new Object();
                LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(7);
                DrmConfiguration drmConfiguration = mediaItem.localConfiguration.drmConfiguration;
                DrmSessionManager drmSessionManager;
                if (drmConfiguration == null) {
                    drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
                } else {
                    synchronized (lock) {
                        DefaultDrmSessionManager manager = null;
                        if (!drmConfiguration.equals(null)) {
                            manager = DefaultDrmSessionManagerProvider.createManager(drmConfiguration);
                        }
                        drmSessionManager = manager;
                    }
                }
                mediaSource = new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorsAdapter, drmSessionManager, loadErrorPolicy, 1048576);
            }
        }

        // Setting a new source replaces the previous channel's media; prepare below starts loading
        // it.
        player.setMediaSource(mediaSource);

        // The old enhancer is released before one is created for the player's current audio
        // session. If creation throws a RuntimeException, the field is left null and the volume
        // keys only change the system volume.
        if (loudnessEnhancer != null) {
            loudnessEnhancer.release();
        }

        try {
            loudnessEnhancer = new LoudnessEnhancer(player.getAudioSessionId());
        } catch (RuntimeException e) {
            loudnessEnhancer = null;
            e.printStackTrace();
        }

        // Announces the player's audio session to audio-effect apps as movie content. onDestroy
        // sends the matching close broadcast.
        sendAudioSessionBroadcast(true);
        player.prepare();
        player.setPlayWhenReady(true);
        // The play button shows the pause icon because playback has just been requested.
        playButton.setImageResource(R.drawable.baseline_pause_24);
        playButton.setVisibility(View.VISIBLE);

        // Only "one_ui" and "stream" logins record history. The channel is added to "recent_live",
        // capped at the "live_limit" setting (default 20), and failures are only logged.
        if (settings.getLoginType().equals("one_ui") || settings.getLoginType().equals("stream")) {
            try {
                dataStore.addItem("recent_live", AppConfig.items.get(AppConfig.position), ((SharedPreferences) settings.preferences).getInt("live_limit", 20));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A handled key returns true. Unhandled keys, and the Back, next and previous cases after
     * their work, fall through to the default activity handling.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_UNKNOWN:
                break;

            // Confirm-style keys toggle playback while input is not locked. With a null player or
            // locked input, the key goes to the default handling.
            case KeyEvent.KEYCODE_SPACE, KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_NUMPAD_ENTER, KeyEvent.KEYCODE_BUTTON_START, KeyEvent.KEYCODE_DPAD_CENTER:
                if (player != null && !isInputLocked) {
                    if (player.isPlaying()) {
                        player.setPlayWhenReady(false);
                    } else {
                        player.setPlayWhenReady(true);
                    }
                    return true;
                }
                break;

            case KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_VOLUME_DOWN:
                // Only the first press of a held key can raise the boost level. Repeats that lower
                // the volume still lower the boost.
                final boolean isVolumeUp = keyCode == KeyEvent.KEYCODE_VOLUME_UP, isFirstPress = event.getRepeatCount() == 0;

                // The pending hide is cancelled so the volume overlay stays visible while keys
                // keep coming. Key-up posts it again 800 ms later.
                playerView.removeCallbacks(playerView.hideRunnable);
                int currentVolume = NetworkUtils.getVolume(this, false, audioManager), maxVolume = NetworkUtils.getVolume(this, true, audioManager);
                boolean showVolume = currentVolume != 0;

                // Any volume below maximum ends the boost, so the enhancer can never be active at
                // a lower system volume.
                if (currentVolume != maxVolume) volumeBoostLevel = 0;

                boolean isLoudnessEnhancerActive = loudnessEnhancer != null;
                boolean isAtMaxVolume = currentVolume == maxVolume;

                // At maximum system volume the loudness enhancer adds up to 10 extra steps
                boolean isBoostingVolume = isAtMaxVolume && !(volumeBoostLevel == 0 && !isVolumeUp);

                // Example: with a maximum of 15 and a boost level of 0, a first Volume Up press at
                // maximum sets the level to 1. The gain becomes 200 mB and the overlay shows "
                // 16". At level 10, further presses are ignored.
                if (isBoostingVolume) {
                    // Volume Down at level 0 at maximum is not a boost case, so it takes the
                    // system-volume branch below.
                    if (isFirstPress && isLoudnessEnhancerActive && isVolumeUp && volumeBoostLevel < 10) {
                        volumeBoostLevel++;
                    } else if (!isVolumeUp && volumeBoostLevel > 0) {
                        volumeBoostLevel--;
                    }

                    // setTargetGain takes millibels. Level n gives n × 200 mB, up to 2000 mB at
                    // level 10.
                    if (isLoudnessEnhancerActive) {
                        try {
                            loudnessEnhancer.setTargetGain(volumeBoostLevel * 200);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                    // The error-message slot of the player view is reused to show the combined
                    // level, maximum system volume plus boost.
                    playerView.setCustomErrorMessage(" " + (maxVolume + volumeBoostLevel));
                } else {
                    // The enhancer is switched off before the system volume is changed. The line
                    // after the branch switches it back on only when the boost level is above 0.
                    if (isLoudnessEnhancerActive) loudnessEnhancer.setEnabled(false);

                    int direction = isVolumeUp ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);

                    int newVolume = NetworkUtils.getVolume(this, false, audioManager);

                    // Counts Volume Up presses that leave the system volume unchanged below
                    // maximum. The count is reset by any press that changes the volume, and by
                    // Volume Down.
                    if (isVolumeUp && currentVolume == newVolume) {
                        playerView.volumeKeyRepeats++;
                    } else {
                        playerView.volumeKeyRepeats = 0;
                    }

                    // From the fifth such press on, as long as the volume is not fixed, the system
                    // is asked to raise the volume again with its own volume UI shown. The overlay
                    // text is not updated in that case.
                    if (playerView.volumeKeyRepeats > 4 && !NetworkUtils.isVolumeFixed(audioManager)) {
                        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
                    } else {
                        showVolume = newVolume != 0;
                        playerView.setCustomErrorMessage(showVolume ? StringUtils.formatVolume(newVolume, " ") : "");
                    }
                }
                // The volume icon state follows whether the volume shown is above 0. The highlight
                // and the enhancer both follow whether any boost is active.
                playerView.setIconVolume(showVolume);
                if (loudnessEnhancer != null) loudnessEnhancer.setEnabled(volumeBoostLevel > 0);
                playerView.setHighlight(volumeBoostLevel > 0);
                playerView.postDelayed(playerView.hideRunnable, 800L);
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_BUTTON_SELECT:
                // With no player, media keys go to the default handling. PLAY and PAUSE set the
                // state directly, while PLAY_PAUSE and SELECT toggle it by isPlaying.
                if (player == null) return super.onKeyDown(keyCode, event);
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    player.setPlayWhenReady(false);
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    player.setPlayWhenReady(true);
                } else if (player.isPlaying()) {
                    player.setPlayWhenReady(false);
                } else {
                    player.setPlayWhenReady(true);
                }
                return true;

            // On a TV, Back finishes the activity unless the controls are visible during playback.
            // In that case it only hides the controller and consumes the key. On other devices
            // Back goes to the default handling.
            case KeyEvent.KEYCODE_BACK:
                if (NetworkUtils.isTvBox(this)) {
                    if (!controlsVisible || player == null || !player.isPlaying()) {
                        finish();
                    } else {
                        playerView.hideController();
                        return true;
                    }
                }
                break;

            // Channel keys move the channel and then still pass the event to the default handling.
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                nextChannel();
                break;

            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                previousChannel();
                break;

            // Any other key shows the controller and is consumed, unless input is locked.
            default:
                if (!isInputLocked) {
                    playerView.showController();
                    return true;
                }

                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Releasing a volume key schedules the overlay hide 800 ms later, matching the delay used on
     * key-down.
     */
    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            playerView.postDelayed(playerView.hideRunnable, 800L);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Does nothing with an empty list and does not move without a network. Otherwise it moves
     * forward with wrap-around; for example, with 5 items, position 4 goes to 0.
     */
    public final void nextChannel() {
        if (!AppConfig.items.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                AppConfig.position = (AppConfig.position < AppConfig.items.size() - 1) ? (AppConfig.position + 1) : 0;
                startPlayback();
            } else {
                ToastUtils.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Needs a non-null player, because it reads the audio session id. That is why onDestroy sends
     * the close broadcast before it clears the player. A SecurityException from sending is only
     * logged.
     */
    public final void sendAudioSessionBroadcast(boolean open) {
        Intent intent = new Intent(open ? AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION : AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION)
                .putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId())
                .putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        if (open) {
            intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        }
        try {
            sendBroadcast(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves back with wrap-around; for example, with 5 items, position 0 goes to 4. Nothing
     * happens with an empty list, and it shows a toast with no network.
     */
    public final void previousChannel() {
        if (!AppConfig.items.isEmpty()) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                AppConfig.position = (AppConfig.position > 0) ? (AppConfig.position - 1) : (AppConfig.items.size() - 1);
                startPlayback();
            } else {
                ToastUtils.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Shows or hides the loading indicator. GONE removes it from the layout.
     */
    public final void setProgressVisible(boolean isVisible) {
        progressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * An open security dialog takes the first Back press; the default Back handling runs only when
     * no dialog is showing.
     */
    @Override
    public final void onBackPressed() {
        if ((Dialog) dialogHelper.dialog != null && ((Dialog) dialogHelper.dialog).isShowing()) {
            Dialog dialog = (Dialog) dialogHelper.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Tears down in order: the battery receiver is unregistered, the audio-effect session is
     * closed while the player still exists, and the media session and event listener are detached.
     * The player is then released, the static reference is cleared so static callers become
     * no-ops, and the enhancer is freed. Any exception is only logged.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
            if (player != null) {
                sendAudioSessionBroadcast(false);
                if (mediaSession != null) {
                    mediaSession.release();
                }
                player.removeListener(playerListener);
                player.release();
                if (player.isPlaybackActive()) {
                    player.stop();
                }
                player = null;
                if (loudnessEnhancer != null) {
                    loudnessEnhancer.release();
                    loudnessEnhancer = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that it works on the shared player, and it does nothing when the player is null.
     * Enabling always requests play. Disabling acts only when play is currently requested.
     */
    public static void setPlaybackEnabled(boolean isEnabled) {
        try {
            if (player != null) {
                if (isEnabled) {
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
     * Resume and restart request playback; pause and stop withdraw it, through setPlaybackEnabled.
     */
    @Override
    public final void onResume() {
        super.onResume();
        setPlaybackEnabled(true);
    }

    @Override
    public final void onPause() {
        super.onPause();
        setPlaybackEnabled(false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        setPlaybackEnabled(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        setPlaybackEnabled(true);
    }
}
