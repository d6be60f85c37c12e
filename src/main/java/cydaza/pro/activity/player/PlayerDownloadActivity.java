/*
 * Plays one stream, whose URL and title arrive as intent extras, through a custom ExoPlayer that
 * onCreate assembles by hand and that reads its data through an AES/CTR decrypting data source.
 * onCreate sets up the cipher, the track selector, the player, the media session, the player view
 * and the subtitle style. Only when the network is available does it build a MediaItem and a
 * progressive source and start playback. The player, the loudness enhancer, the boost level and
 * the lock flags are static, so the static helpers can reach them, and onDestroy sets player and
 * enhancer back to null. Key handling maps media, D-pad and game-pad keys to play/pause and
 * ten-second seeks, and turns volume-up presses past the system maximum into loudness-enhancer
 * gain steps.
 */
package cydaza.pro.activity.player;

import listener.ControllerVisibilityCallback;
import session.MediaSession;

import listener.DownloadPlayerButtonListener;
import listener.BatteryReceiver;
import listener.ResizeModeClickListener;
import app.player.listener.PlayerEventListener;
import app.tasks.ActivityContext;
import ui.PlaybackControlView;
import ui.CaptionStyle;

import upstream.LoadErrorPolicy;

import source.BundledExtractorsAdapter;
import source.FallbackSourceFactory;
import source.ProgressiveMediaSource;
import source.ProviderFactory;

import trackselection.TrackParametersBuilder;
import trackselection.TrackParametersUpdate;
import trackselection.TrackSelector;

import extractor.DefaultExtractorsFactory;

import util.NetworkUtils;

import provider.DefaultDrmSessionManagerProvider;

import gesture.BrightnessControl;
import gesture.IconResources;

import app.compat.ColorResolver;

import bandwidth.BandwidthMeterBuilder;

import drm.DrmSessionManager;

import media.SessionCallback;

import network.DataSourceBitmapLoader;

import androidx.media3.common.util.Assertions;

import helper.ContextHelper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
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

import androidx.media3.ui.SubtitleView;

import androidx.media3.common.DrmConfigurationBuilder;

import java.lang.reflect.Field;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import androidx.media3.common.AudioAttributes;
import mediaitem.LiveConfigBuilder;
import mediaitem.DrmConfiguration;
import androidx.media3.common.MediaMetadata;
import mediaitem.LiveConfiguration;
import mediaitem.ClippingConfigBuilder;
import mediaitem.RequestMetadata;
import mediaitem.LocalConfiguration;
import mediaitem.MediaItem;
import mediaitem.ClippingConfig;

import session.CacheBitmapLoader;
import helper.DecryptingDataSourceFactory;
import toast.ToastUtils;

import collect.ImmutableList;

import cydaza.pro.R;
import cydaza.pro.util.player.CustomPlayerView;

import exoplayer.RenderersFactory;
import exoplayer.PlayerBuilder;
import exoplayer.MediaSourceFactorySupplier;
import exoplayer.ExoPlayer;

/**
 * The lifecycle callbacks below only toggle playWhenReady. The player itself lives until onDestroy
 * releases it and clears the static reference.
 */
public class PlayerDownloadActivity extends ActivityContext {
    public ProgressBar progressBar;
    public TextView titleView;
    public PlayerEventListener playerListener;
    public BatteryReceiver batteryReceiver;
    /**
     * Shared static player: it is null before onCreate builds it and after onDestroy, so every
     * static helper and key branch checks it for null first.
     */
    public static ExoPlayer player;
    public MediaSession mediaSessionConnector;
    public CustomPlayerView playerView;
    /**
     * Kept in the range 0 to 10 by onKeyDown, and reset to 0 whenever the system volume is below
     * its maximum. Each step adds 200 to the enhancer's target gain, so level 10 asks for 2000
     * millibels.
     */
    public static int volumeBoostLevel = 0; // boost level 0 hingga 10
    /**
     * Bound to the player's audio session. It stays null when creation fails, and onDestroy
     * releases it and sets it back to null.
     */
    public static LoudnessEnhancer loudnessEnhancer;

    /**
     * Both fields are overwritten in onCreate with the "channel_title" and "channel_url" intent
     * extras.
     */
    public String channelTitle = "";
    public String channelUrl = "";

    public AudioManager audioManager;

    // *********************************+ DECRYPTER **************
    public Cipher cipher = null;
    /**
     * Built from keyBytes in onCreate and handed to the decrypting data source factory together
     * with the cipher.
     */
    public SecretKeySpec secretKey;
    /**
     * The key and IV are the default-charset bytes of these literals. AES accepts only 16-, 24- or
     * 32-byte keys, and a CTR IV must be 16 bytes, or Cipher.init throws.
     */
    public final byte[] keyBytes = "REPLACE_WITH_KEY".getBytes();
    public final byte[] ivBytes = "nstencryptiv1234".getBytes();
    /**
     * One cookie store shared by every instance of this activity. ACCEPT_ORIGINAL_SERVER keeps
     * only cookies whose domain matches the server that set them.
     */
    public static final CookieManager cookieManager = new CookieManager();
    static {
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }
    public DecryptingDataSourceFactory decryptingDataSourceFactory;

    /**
     * The three final resize listeners must be set here, since they are final instance fields.
     * Modes 0, 1 and 2 are passed as given, and onCreate attaches fullScreenListener to the
     * btn_lock view.
     */
    public PlayerDownloadActivity() {
        fullScreenListener = new ResizeModeClickListener(this, 0);
        zoomListener = new ResizeModeClickListener(this, 1);
        fitListener = new ResizeModeClickListener(this, 2);
    }

    /**
     * Opening passes the player's audio session id, the package name and the movie content type,
     * so an equalizer app can attach to this session. Closing sends only the session id and
     * package. Both branches read player, so the method must run while it is non-null: onCreate
     * calls it after the enhancer is created, and onDestroy calls it before release.
     */
    public final void sendAudioEffectBroadcast(boolean openSession) {
        Intent intent;
        if (openSession) {
            // Intent that opens an audio effect session (for an equalizer app)
            intent = new Intent(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
            // The player's audio session id
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
            // This app's package name (so the equalizer app knows who is asking)
            intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
            // The audio content type (one of CONTENT_TYPE_MUSIC, CONTENT_TYPE_MOVIE, ...)
            intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MOVIE);
        } else {
            // Intent that closes the audio effect session
            intent = new Intent(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
            // The audio session id (the same as when opening)
            intent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, player.getAudioSessionId());
            // This app's package name
            intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, getPackageName());
        }

        // A SecurityException from the broadcast is only printed, so playback goes on without the
        // effect session.
        try {
            sendBroadcast(intent);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_download;
    }

    /**
     * Read only by the back-key branch for TV boxes in onKeyDown.
     */
    public static boolean controlsVisible = false;
    public ImageView resizeButton;
    /**
     * While true, D-pad and game-pad seeks, the select keys and the show-controller fallback all
     * pass to super. Only the dedicated media rewind and fast-forward keys still seek.
     */
    public static boolean isControlsLocked = false;
    public final ResizeModeClickListener fullScreenListener;
    public final ResizeModeClickListener zoomListener;
    public final ResizeModeClickListener fitListener;
    /**
     * Set in onCreate. On a TV it turns off the noisy-audio pause, skips the battery receiver and
     * hides the reload button.
     */
    public static boolean isTelevision;

    @Override
    public final void onCreate(Bundle bundle) {
        // The order matters: the player must exist before the media session, the player view and
        // the loudness enhancer are set up, and the media source is only set once it is built.
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.hideSystemUi(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.applyLayoutDirection(this);

        isTelevision = NetworkUtils.isTvBox(this);

        channelTitle = getIntent().getStringExtra("channel_title");
        channelUrl = getIntent().getStringExtra("channel_url");

        progressBar = findViewById(R.id.loader);
        titleView = findViewById(R.id.exo_subtitle);

        BandwidthMeterBuilder bandwidthMeterBuilder = new BandwidthMeterBuilder(this);
        // Installs the shared cookie manager as the process-wide default only when another handler
        // is set, so repeated launches keep the same cookie store.
        CookieHandler currentHandler = CookieHandler.getDefault();
        if (currentHandler != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }

        // A new instance always starts with a null cipher, so this runs once per activity. If
        // getInstance or init fails, the error is only printed and the factory still receives the
        // cipher as it stands.
        if (cipher == null) {
            secretKey = new SecretKeySpec(keyBytes, "AES");
            try {
                cipher = Cipher.getInstance("AES/CTR/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(ivBytes));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The factory receives the cipher and, separately, the key and a fresh IV spec, plus a
        // bandwidth meter built here.
        decryptingDataSourceFactory = new DecryptingDataSourceFactory(
                cipher,
                secretKey,
                new IvParameterSpec(ivBytes),
                bandwidthMeterBuilder.build()
        );

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        RenderersFactory renderersFactory = new RenderersFactory(this);
        TrackSelector trackSelector = new TrackSelector(this);
        CaptioningManager captioningManager = (CaptioningManager) getSystemService(Context.CAPTIONING_SERVICE);

        // When the system caption setting is off, selectionFlags 1 is written to the track
        // selector parameters.
        if (!captioningManager.isEnabled()) {
            TrackParametersBuilder captionBuilder = trackSelector.getParametersBuilder();
            captionBuilder.selectionFlags = 1;
            trackSelector.setParameters(new TrackParametersUpdate(captionBuilder));
        }

        // The captioning locale becomes the preferred audio language as a three-letter ISO 639-2
        // code, so a locale of "en" gives "eng".
        Locale locale = captioningManager.getLocale();
        if (locale != null) {
            TrackParametersBuilder languageBuilder = trackSelector.getParametersBuilder();
            languageBuilder.setPreferredAudioLanguage(locale.getISO3Language());
            trackSelector.setParameters(new TrackParametersUpdate(languageBuilder));
        }
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // Each ProviderFactory pairs an integer with the object it wraps: 3 for the renderers, 1
        // for the track selector and 2 for the media source factory. Keep each integer with its
        // object.
        ProviderFactory renderersFactoryProvider = new ProviderFactory(3, renderersFactory);
        MediaSourceFactorySupplier loadControlProvider = new MediaSourceFactorySupplier(PlayerDownloadActivity.this, 4);

        PlayerBuilder builder = new PlayerBuilder(
                PlayerDownloadActivity.this,
                renderersFactoryProvider,
                loadControlProvider
        );

        ProviderFactory trackSelectorProvider = new ProviderFactory(1, trackSelector);
        Assertions.checkState(!builder.buildCalled);
        builder.trackSelectorSupplier = trackSelectorProvider;

        FallbackSourceFactory mediaSourceFactory = new FallbackSourceFactory(PlayerDownloadActivity.this, extractorsFactory);
        ProviderFactory mediaSourceFactoryProvider = new ProviderFactory(2, mediaSourceFactory);
        Assertions.checkState(!builder.buildCalled);
        builder.mediaSourceFactorySupplier = mediaSourceFactoryProvider;

        Assertions.checkState(!builder.buildCalled);
        builder.buildCalled = true;
        player = new ExoPlayer(builder);

        // handleAudioFocus true lets the player pause and resume itself as other apps take and
        // return audio focus.
        AudioAttributes audioAttributes = new AudioAttributes(3, 0, 1, 1, 0);
        // Apply the audio attributes with audio focus handling
        player.setAudioAttributes(audioAttributes, /* handleAudioFocus= */ true);

        // Pause when the audio becomes noisy, except on a TV
        player.setHandleAudioBecomingNoisy(!isTelevision);

        // On a fresh instance this is null. The release only matters if a session already exists.
        if (this.mediaSessionConnector != null) {
            this.mediaSessionConnector.release();
        }

        try {
            // This local shadows the static field and gets the newly built player.
            ExoPlayer player = this.player;
            SessionCallback trackConfig = new SessionCallback(4);
            Bundle extras = Bundle.EMPTY;
            ImmutableList emptyValues = ImmutableList.EMPTY;
            DataSourceBitmapLoader sessionCallback = new DataSourceBitmapLoader(this);
            CacheBitmapLoader bitmapLoader = new CacheBitmapLoader(sessionCallback);
            // If the session constructor throws IllegalStateException, mediaSessionConnector stays
            // as it was, and onDestroy checks it for null before releasing it.
            MediaSession mediaSessionConnector = new MediaSession(this, player, emptyValues, trackConfig, extras, extras, bitmapLoader);
            this.mediaSessionConnector = mediaSessionConnector;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        ContextHelper passwordCodec = new ContextHelper(this, 16);
        // The VR and subtitle buttons follow the "ui_player_vr" and "ui_player_subtitle"
        // preferences, and both default to shown.
        SharedPreferences shared = getSharedPreferences("streambox_sph", Context.MODE_PRIVATE);

        playerView = findViewById(R.id.player_view2);
        playerView.setPlayer(player);

        playerView.setShowVrButton(shared.getBoolean("ui_player_vr", true));
        playerView.setShowSubtitleButton(shared.getBoolean("ui_player_subtitle", true));
        playerView.setShowFastForwardButton(true);
        playerView.setShowRewindButton(true);
        playerView.setShowNextButton(false);
        playerView.setShowPreviousButton(false);
        playerView.setShowShuffleButton(true);

        // A touch does not hide the controller, and the controller shows itself automatically.
        playerView.setControllerHideOnTouch(false);
        playerView.setControllerAutoShow(true);

        playerView.setBrightnessControl(new BrightnessControl(this));
        playerView.setControllerVisibilityListener(new ControllerVisibilityCallback(16, this));

        // Reflection replaces the private drawable field "G" of the time bar with an IconResources
        // instance. If the field is missing or not accessible, the exception is printed and the
        // time bar keeps its own scrubber.
        try {
            // Replace the scrubber drawable of the progress bar
            PlaybackControlView timeBar = playerView.findViewById(R.id.exo_progress);

            Resources resources = getResources();
            IconResources scrubberDrawable = new IconResources(resources);
            // Access the private field 'G' using reflection
            Field drawableField = PlaybackControlView.class.getDeclaredField("G");
            drawableField.setAccessible(true);
            drawableField.set(timeBar, scrubberDrawable);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        try {
            int currentThemeColor = ColorResolver.getColor(this, 2131099687);
            CaptionStyle subtitleStyle = new CaptionStyle(-1, currentThemeColor, 0, 1, 0, null);

            // Embedded font sizes and styles are turned off so subtitleStyle alone decides the
            // look. The bottom padding is 10% of the view height.
            SubtitleView subtitleView = playerView.getSubtitleView();
            if (playerView.getSubtitleView() != null) {
                subtitleView.setApplyEmbeddedFontSizes(false);
                subtitleView.setApplyEmbeddedStyles(false);
                subtitleView.setBottomPaddingFraction(0.1f);
                subtitleView.setStyle(subtitleStyle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Without a network, only a toast is shown and the player stays without media. The event
        // listener and the buttons below are still wired.
        if (NetworkUtils.isNetworkAvailable(PlayerDownloadActivity.this)) {
            titleView.setText(channelTitle);
            Uri mediaUri = Uri.parse(channelUrl);
            DecryptingDataSourceFactory dataSourceFactory = decryptingDataSourceFactory;
            DefaultExtractorsFactory sourceExtractorsFactory = new DefaultExtractorsFactory();
            BundledExtractorsAdapter extractorsAdapter = new BundledExtractorsAdapter(sourceExtractorsFactory);
            Object drmLock = new Object();
            // The load error policy, the progressive source's final argument and the timestamp
            // passed to LocalConfiguration are used as given.
            LoadErrorPolicy loadErrorPolicy = new LoadErrorPolicy(7);
            ClippingConfigBuilder clippingConfigBuilder = new ClippingConfigBuilder();

            DrmConfigurationBuilder drmBuilder = new DrmConfigurationBuilder();

            List streamKeys = Collections.emptyList();
            ImmutableList emptyValues = ImmutableList.EMPTY;
            LiveConfigBuilder liveConfigBuilder = new LiveConfigBuilder();

            RequestMetadata requestMetadata = RequestMetadata.EMPTY;
            // A license URI is only allowed together with a DRM scheme. A DrmConfiguration is
            // built only when a scheme is set.
            Assertions.checkState(drmBuilder.licenseUri == null || drmBuilder.scheme != null);

            LiveConfiguration liveConfiguration = new LiveConfiguration(liveConfigBuilder);

            LocalConfiguration localConfiguration;
            if (mediaUri != null) {
                DrmConfiguration drmConfiguration = drmBuilder.scheme != null ? new DrmConfiguration(drmBuilder) : null;
                localConfiguration = new LocalConfiguration(mediaUri, null, drmConfiguration, null, streamKeys, null, emptyValues, null, -9223372036854775807L);
            } else {
                localConfiguration = null;
            }
            MediaMetadata defaultMediaMetadata = MediaMetadata.EMPTY;
            ClippingConfig clippingConfig = new ClippingConfig(clippingConfigBuilder);

            MediaItem mediaItem = new MediaItem("", clippingConfig, localConfiguration, liveConfiguration, defaultMediaMetadata, requestMetadata);

            DrmConfiguration itemDrmConfiguration = mediaItem.localConfiguration.drmConfiguration;

            // No DRM configuration gives DRM_UNSUPPORTED. Otherwise the provider creates a manager
            // under drmLock.
            DrmSessionManager drmSessionManager = null;
            if (itemDrmConfiguration == null) {
                drmSessionManager = DrmSessionManager.DRM_UNSUPPORTED;
            } else {
                synchronized (drmLock) {
                    if (!itemDrmConfiguration.equals(null)) {
                        drmSessionManager = DefaultDrmSessionManagerProvider.createManager(itemDrmConfiguration);
                    }
                    drmSessionManager.getClass();
                }
            }

            // The progressive source reads the item through the decrypting factory. The extractors
            // adapter, backed by the default extractors, chooses the container extractor.
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorsAdapter, drmSessionManager, loadErrorPolicy, 1048576);

            player.setMediaSource(mediaSource);

            // The enhancer is static, so one left over from an earlier instance is released before
            // a new one is created on this player's audio session.
            if (loudnessEnhancer != null) {
                loudnessEnhancer.release();
            }
            try {

                int audioSessionId = player.getAudioSessionId();
                // If construction throws a RuntimeException, loudnessEnhancer stays null, and the
                // volume keys then only adjust the system volume.
                loudnessEnhancer = new LoudnessEnhancer(audioSessionId);
                // The loudness enhancer can be used from here on.
            } catch (RuntimeException e) {
                // Creating the enhancer can throw a RuntimeException.
                loudnessEnhancer = null;
                e.printStackTrace();
                // When creation fails, the enhancer must not be used.
            }

            // The effect session opens after the enhancer exists and before prepare, using the
            // same audio session id.
            sendAudioEffectBroadcast(true);

            // prepare starts loading, and playWhenReady true starts playback as soon as enough
            // data is buffered.
            player.prepare();
            player.setPlayWhenReady(true);
        } else {
            ToastUtils.show(PlayerDownloadActivity.this, getString(R.string.err_no_internet), Toast.LENGTH_SHORT);
        }

        // Added whether or not a network was found, and removed again in onDestroy before release.
        PlayerEventListener eventListener = new PlayerEventListener(this, 0);
        this.playerListener = eventListener;
        player.addListener(eventListener);
        resizeButton = findViewById(R.id.btn_lock);

        resizeButton.setOnClickListener(fullScreenListener);

        // The battery receiver is registered only when not on a TV, and onDestroy unregisters it
        // only when it is non-null.
        if (!isTelevision) {
            ImageView batteryView = findViewById(R.id.battery_indicator);
            batteryReceiver = new BatteryReceiver(batteryView, 0);
            IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            registerReceiver(batteryReceiver, batteryFilter);
        } else {
            // Hide when battery receiver is disabled
            ImageView batteryView = findViewById(R.id.battery_indicator);
            batteryView.setVisibility(View.INVISIBLE);
        }

        // Back and reload share one listener class, told apart by the index 0 or 1.
        findViewById(R.id.btn_back).setOnClickListener(new DownloadPlayerButtonListener(this, 0));
        findViewById(R.id.btn_reload).setOnClickListener(new DownloadPlayerButtonListener(this, 1));

        if (isTelevision) {
            findViewById(R.id.btn_reload).setVisibility(View.GONE);

        }

    }

    @Override
    public final void onDestroy() {
        // Teardown order: unregister the battery receiver, close the effect session while the
        // player still gives its session id, release the media session, then remove the listener
        // and release the player. After that the static player and enhancer are cleared, so the
        // static helpers do nothing. Everything runs inside one try, so an exception skips the
        // remaining steps and is only printed.
        super.onDestroy();
        try {
            if (this.batteryReceiver != null) {
                unregisterReceiver(this.batteryReceiver);
            }

            ExoPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                sendAudioEffectBroadcast(false);
                if (this.mediaSessionConnector != null) {
                    this.mediaSessionConnector.release();
                }
                mediaPlayer.removeListener(playerListener);
                mediaPlayer.release();
                if (mediaPlayer.isPlaybackActive()) {
                    mediaPlayer.stop();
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

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Non-volume keys take this branch. Play/pause keys work even while locked. Seek and
        // select keys respect the lock, and any other key shows the controller when unlocked.
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                // MEDIA_PAUSE always pauses and MEDIA_PLAY always plays. PLAY_PAUSE and
                // BUTTON_SELECT toggle on isPlaying.
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_BUTTON_SELECT || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    ExoPlayer player = PlayerDownloadActivity.player;
                    if (player == null) {
                        return super.onKeyDown(keyCode, keyEvent);
                    }
                    if (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
                        player.setPlayWhenReady(false);
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                        player.setPlayWhenReady(true);
                        return true;

                    } else {
                        if (player.isPlaying()) {
                            player.setPlayWhenReady(false);
                            return true;

                        }
                        player.setPlayWhenReady(true);
                        return true;

                    }
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_BUTTON_L2 || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // While locked, only KEYCODE_MEDIA_REWIND still seeks; DPAD_LEFT and BUTTON_L2
                    // go to super. A seek moves back 10000 ms.
                    if ((isControlsLocked && keyCode != KeyEvent.KEYCODE_MEDIA_REWIND) || player == null) {
                        return super.onKeyDown(keyCode, keyEvent);
                    }
                    seekBy(-10000);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_BUTTON_R2 || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // The same rule applies forward: while locked, only KEYCODE_MEDIA_FAST_FORWARD
                    // seeks, and a seek moves 10000 ms ahead.
                    if ((isControlsLocked && keyCode != KeyEvent.KEYCODE_MEDIA_FAST_FORWARD) || player == null) {
                        return super.onKeyDown(keyCode, keyEvent);
                    }
                    seekBy(10000);
                    return true;
                } else if (keyCode == KeyEvent.KEYCODE_SPACE || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_BUTTON_A || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                        || keyCode == KeyEvent.KEYCODE_BUTTON_START || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    // When the player is null or the controls are locked, this branch returns
                    // nothing and the key falls through to super at the end.
                    ExoPlayer currentPlayer = player;
                    if (currentPlayer != null && !isControlsLocked) {
                        if (currentPlayer.isPlaying()) {
                            currentPlayer.setPlayWhenReady(false);
                            return true;

                        }
                        currentPlayer.setPlayWhenReady(true);
                        return true;

                    }
                } else if (!isControlsLocked) {
                    playerView.showController();
                    return true;
                }
            } else if (NetworkUtils.isTvBox(PlayerDownloadActivity.this)) {
                // Back on a TV box: if the controller is visible and the player is playing, the
                // first press only hides the controller. Otherwise the activity finishes, and the
                // key still reaches super. On other devices, back goes straight to super.
                if (controlsVisible) {
                    ExoPlayer currentPlayer = player;
                    if (currentPlayer != null && currentPlayer.isPlaying()) {
                        playerView.hideController();
                        return true;

                    }
                }
                finish();
            }
            return super.onKeyDown(keyCode, keyEvent);
        }

        // --- Volume ---

        boolean isUp = (keyCode == KeyEvent.KEYCODE_VOLUME_UP);
        // A held key repeats with a repeat count above 0, so the boost rises at most one step per
        // physical press. Lowering is not limited this way.
        boolean isFirstPress = (keyEvent.getRepeatCount() == 0);

        // Cancel and later re-post the hide runnable (so the controls do not vanish at once)
        playerView.removeCallbacks(playerView.hideRunnable);

        // The current volume (as an index)
        int currentVolume = NetworkUtils.getVolume(this, false, audioManager);
        // Both values are volume indexes read through NetworkUtils. The maximum is the top index,
        // and the boost display continues above it.
        int maxVolume = NetworkUtils.getVolume(this, true, audioManager);

        // Whether the volume icon shows as active (volume > 0)
        boolean iconActive = currentVolume != 0;

        // Reset the boost level when the volume is not at maximum
        if (currentVolume != maxVolume) {
            // Any volume below the maximum clears the boost. For example, with a maximum of 15, a
            // volume of 14 puts the level back to 0.
            volumeBoostLevel = 0;
        }

        // Whether a loudness enhancer is available
        boolean isEnhancerAvailable = (loudnessEnhancer != null);

        // 1. System volume, unless it is at maximum and the boost is active or the key is volume up
        if (currentVolume != maxVolume || (volumeBoostLevel == 0 && !isUp)) {

            // Turn the enhancer off before adjusting the system volume
            if (isEnhancerAvailable) loudnessEnhancer.setEnabled(false);

            // A. Adjust the Android system volume
            int direction = isUp ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;

            // Adjusts the music stream's volume.
            audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    direction,
                    AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
            );

            // Read again after the adjustment, to tell whether the press changed anything.
            int finalVolume = NetworkUtils.getVolume(this, false, audioManager);

            // B. Count volume-up presses that did not change the volume
            if (isUp && currentVolume == finalVolume) {
                // Only counts raises that were requested below the maximum but left the index
                // unchanged; any effective press or any lowering resets the count to 0.
                playerView.volumeKeyRepeats++;
            } else {
                playerView.volumeKeyRepeats = 0;
            }

            // After repeated presses without effect, raise once more and show the system volume panel
            if (playerView.volumeKeyRepeats > 4 && !NetworkUtils.isVolumeFixed(audioManager)) {
                // On the fifth ineffective press in a row, when the volume is not fixed, the
                // volume is raised once more with FLAG_SHOW_UI so the system volume panel appears.
                // The tooltip is left as it was in that case.
                audioManager.adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE
                );
            } else {
                // Update the tooltip (custom error message) straight from the system volume

                // Active only when the volume is above 0
                boolean isSystemVolumeActive = finalVolume != 0;

                // The tooltip shows the index followed by a space, or an empty string at 0.
                playerView.setCustomErrorMessage(isSystemVolumeActive ? (finalVolume + " ") : "");

                // Update the icon state (without the boost level)
                iconActive = isSystemVolumeActive;
            }

        } else {
            // The system volume is at maximum: the loudness enhancer takes over

            // Raise or lower the enhancer level
            if (isFirstPress && isEnhancerAvailable && isUp && volumeBoostLevel < 10) {
                // Worked case with a maximum of 15 at volume 15: the first up press with an
                // enhancer moves the level from 0 to 1, giving a gain of 200 and the tooltip "
                // 16". A down press then returns it to 0 with the tooltip " 15". Another down
                // press at level 0 takes the system branch and lowers the volume to 14.
                volumeBoostLevel++;
            } else if (!isUp && volumeBoostLevel > 0) {
                // Lowering the boost needs no enhancer and no first press, so holding the down key
                // steps the level down on every repeat.
                volumeBoostLevel--;
            }

            // Apply the target gain
            if (isEnhancerAvailable) {
                try {
                    // setTargetGain takes millibels: level 3 gives 600. A RuntimeException is
                    // printed and the level stays as counted.
                    loudnessEnhancer.setTargetGain(volumeBoostLevel * 200);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }

            // Update the tooltip
            playerView.setCustomErrorMessage(" " + (maxVolume + volumeBoostLevel));
        }

        // 2. Update the speaker icon
        playerView.setIconVolume(iconActive);

        // 3. Update the enhancer state and the boost highlight
        if (isEnhancerAvailable) {
            // Turn the enhancer on or off by the boost level
            loudnessEnhancer.setEnabled(volumeBoostLevel > 0);
        }

        // Highlight the speaker icon while the enhancer is on
        playerView.setHighlight(volumeBoostLevel > 0);


        // 4. Re-enable the controller's auto-hide after the action
        playerView.postDelayed(playerView.hideRunnable, 800L);

        // Volume keys are always consumed here, so the system panel only appears on the
        // repeated-press path above.
        return true;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // The controller's auto-hide is posted again 800 ms after a volume key is released. Other
        // keys go to super.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyUp(keyCode, keyEvent);
        }
        playerView.postDelayed(playerView.hideRunnable, 800L);
        return true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // onPause and onStop pause playback, while onRestart and onResume set playWhenReady true,
        // even if playback was paused before.
        setPlayingState(false);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        setPlayingState(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        setPlayingState(true);
    }

    @Override
    public final void onStop() {
        super.onStop();
        setPlayingState(false);
    }

    /**
     * Starting always sets playWhenReady true. Stopping only writes false when playWhenReady is
     * currently true. A null player makes this do nothing, and any exception is printed.
     */
    public static void setPlayingState(boolean isPlaying) {
        try {
            ExoPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                if (isPlaying) {
                    mediaPlayer.setPlayWhenReady(true);
                    player.getPlaybackState();
                } else if (mediaPlayer.getPlayWhenReady()) {
                    player.setPlayWhenReady(false);
                    player.getPlaybackState();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The target is the current position plus the offset, passed to PlayerMovieActivity.seekWithin
     * without clamping here. For example, at 4000 ms a -10000 offset passes -6000.
     */
    public static void seekBy(long offsetMs) {
        try {
            ExoPlayer mediaPlayer = player;
            if (mediaPlayer != null) {
                PlayerMovieActivity.seekWithin(player, mediaPlayer.getCurrentPosition() + offsetMs);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // *********************************+ Helper

    public static void setProgressVisible(PlayerDownloadActivity activity, boolean visible) {
        // Show or hide the progress bar
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
