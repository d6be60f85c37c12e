package cydaza.pro.activity.player;

import app.model.EpisodeItem;

import app.player.listener.ActionClickListener;
import app.player.listener.EpisodeSelectListener;
import app.player.listener.PlayerEventListener;
import app.player.listener.ResizeClickListener;

import app.tasks.ActivityContext;

import config.AppConfig;

import database.DatabaseHelper;

import security.SecurityDialog;

import settings.AccountSettings;

import toast.ToastUtils;

import util.NetworkUtils;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.util.player.CustomPlayerView;

import exoplayer.ExoPlayer;

/**
 * Plays the episodes of a series one after another. The list and the index come from AppConfig
 * (episodes, currentIndex; set by the series details screen). Each episode resumes from its
 * epi_seek position and saves it again when the screen pauses. At the end of an episode
 * PlayerEventListener type 1 clears its row and moves to the next one, which starts by itself
 * only when is_autoplay_epg is set (the posted tasks.DelayedStep kind 24 calls startAutoplay()).
 */
public class PlayerEpisodesActivity extends ActivityContext {

    public static ExoPlayer player;
    /** Set by EpisodeSelectListener from the controller: shown, and fully shown (keys locked). */
    public static boolean controlsVisible, wasControlsVisible, isTelevision;
    public CustomPlayerView playerView;
    public ProgressBar progressBar;
    public TextView titleView;
    public View nextButton, resizeButton;
    public SecurityDialog securityDialog;
    public AccountSettings settings;
    public DatabaseHelper databaseHelper;
    public PlayerEventListener playerListener;
    public int retryCount = 0;
    /** Each resize listener holds the next mode, so taps go Full -> Zoom -> Fit -> Full. */
    public final ResizeClickListener fullScreenListener = new ResizeClickListener(this, 1), zoomListener = new ResizeClickListener(this, 2), fitListener = new ResizeClickListener(this, 0);

    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_episodes;
    }

    public static void setProgressVisible(PlayerEpisodesActivity activity, boolean visible) {
        activity.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        isTelevision = NetworkUtils.isTvBox(this);
        settings = new AccountSettings(this);
        databaseHelper = new DatabaseHelper(this);
        securityDialog = new SecurityDialog(this, new EpisodeSelectListener(this), 19);

        progressBar = findViewById(R.id.episode_progress);
        titleView = findViewById(R.id.episode_title);
        nextButton = findViewById(R.id.episode_next);
        resizeButton = findViewById(R.id.episode_resize);

        player = PlayerMovieActivity.buildPlayer(this, isTelevision);
        playerView = findViewById(R.id.episode_player_view);
        playerView.setPlayer(player);
        playerView.setUseController(true);
        playerView.requestFocus();
        playerView.setControllerAutoShow(true);
        playerView.setControllerVisibilityListener(new EpisodeSelectListener(this));

        playerListener = new PlayerEventListener(this, 1);
        player.addListener(playerListener);

        if (AppConfig.currentIndex >= 0 && AppConfig.currentIndex < AppConfig.episodes.size()) {
            EpisodeItem episode = (EpisodeItem) AppConfig.episodes.get(AppConfig.currentIndex);
            playSource(databaseHelper.getSeekPosition("epi_seek", episode.id, episode.url));
            try {
                // As the live player records its channels: the series (extras of the details screen) goes
                // to the recent list, capped by movie_limit (20 when unset).
                databaseHelper.addItem("recent_series", new EpisodeItem(getIntent().getStringExtra("series_name"), getIntent().getStringExtra("series_id"),
                        getIntent().getStringExtra("series_cover"), getIntent().getStringExtra("series_rating")), ((SharedPreferences) settings.preferences).getInt("movie_limit", 20));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(this, getString(R.string.player_no_episodes), Toast.LENGTH_SHORT);
        }

        nextButton.setOnClickListener(new ActionClickListener(this, 0));
        findViewById(R.id.episode_back).setOnClickListener(new ActionClickListener(this, 1));
        findViewById(R.id.episode_list).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.episode_settings).setOnClickListener(new ActionClickListener(this, 3));
        findViewById(R.id.play_pause).setOnClickListener(v -> {
            if (player != null) {
                player.setPlayWhenReady(!player.isPlaying());
            }
        });
        resizeButton.setOnClickListener(new ResizeClickListener(this, 0));
        if (isTelevision) {
            findViewById(R.id.episode_back).setVisibility(View.GONE);
        }
    }

    /**
     * Plays the episode at AppConfig.currentIndex from positionMs (its saved epi_seek position).
     * After the previous episode ran to its end the new one waits for startAutoplay().
     */
    public final void playSource(int positionMs) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
            return;
        }
        EpisodeItem episode = (EpisodeItem) AppConfig.episodes.get(AppConfig.currentIndex);
        titleView.setText(episode.name);
        nextButton.setVisibility(AppConfig.currentIndex < AppConfig.episodes.size() - 1 ? View.VISIBLE : View.GONE);
        long duration = player.getDuration();
        boolean ended = duration > 0 && player.getCurrentPosition() >= duration - 500;
        setProgressVisible(this, true);
        PlayerMovieActivity.prepare(player, PlayerMovieActivity.buildMediaSource(this, settings, episode.url), positionMs);
        player.setPlayWhenReady(!ended);
        if (ended) {
            playerView.showController();
        }
    }

    /** The autoplay step (is_autoplay_epg): starts the episode that follows the finished one. */
    public final void startAutoplay() {
        if (player != null && !isFinishing()) {
            player.setPlayWhenReady(true);
        }
    }

    /** The next button: moves on to the next entry of the episode list and plays it. */
    public final void showEpisodeList() {
        if (AppConfig.currentIndex < AppConfig.episodes.size() - 1) {
            saveSeekPosition();
            EpisodeItem episode = (EpisodeItem) AppConfig.episodes.get(++AppConfig.currentIndex);
            playSource(databaseHelper.getSeekPosition("epi_seek", episode.id, episode.url));
        }
    }

    /** Saves where the episode stands, unless it has (nearly) ended, so the next start resumes. */
    public final void saveSeekPosition() {
        try {
            int position = player != null && AppConfig.currentIndex < AppConfig.episodes.size() ? PlayerMovieActivity.resumePosition(player) : 0;
            if (position > 0) {
                EpisodeItem episode = (EpisodeItem) AppConfig.episodes.get(AppConfig.currentIndex);
                databaseHelper.saveSeekPosition("epi_seek", episode.id, episode.url, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        Dialog dialog = (Dialog) securityDialog.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (player == null) {
            return super.onKeyDown(keyCode, event);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.setPlayWhenReady(!player.isPlaying());
                return true;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                showEpisodeList();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                PlayerMovieActivity.skip(player, keyCode);
                return true;
            case KeyEvent.KEYCODE_BACK:
                // On TV, back first hides the controller while an episode plays.
                if (isTelevision && controlsVisible && player.isPlaying()) {
                    playerView.hideController();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            default:
                if (!wasControlsVisible) {
                    playerView.showController();
                }
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        saveSeekPosition();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (PlayerMovieActivity.release(player, playerListener)) {
            player = null;
        }
    }
}
