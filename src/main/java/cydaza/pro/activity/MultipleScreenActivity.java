/*
 * Runs up to four independent live players side by side, each screen owning one ExoPlayer field,
 * one PlayerView and its own state views (empty content, buffering overlay, live badge, options
 * bar, title). onCreate builds the channel list, wires the per-screen listeners and calls
 * selectScreen, which hides unused screens and releases their players. A channel reaches a screen
 * either from the picker result in onActivityResult or from the launching intent, and both paths
 * end in play(screen, channel). That method always calls stop(screen) first, so a screen never
 * holds two players; selectScreen and onDestroy rely on the same stop to release players.
 */
package cydaza.pro.activity;

import exoplayer.ExoPlayer;
import exoplayer.PlayerBuilder;
import mediaitem.MediaItem;

import app.tasks.ActivityContext;

import app.activity.listeners.DispatchHandler;
import app.activity.listeners.MultipleScreenClickListener;
import app.activity.listeners.MultipleScreenListener;
import app.activity.listeners.MultipleScreenLongClickListener;

import app.model.MovieItem;

import playlist.PlaylistItem;

import popup.DialogHelper;

import storage.LocalStore;

import settings.AccountSettings;

import toast.ToastUtils;

import util.NetworkUtils;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.media3.ui.PlayerView;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;

import cydaza.pro.R;

/**
 * Up to four live channels at once. The screen count comes from the pref screen_data (1 to 5,
 * 1 when unset as in the multi-screen setting; 4 and 5 both show four) and can be changed with
 * the layout button (DispatchHandler kind 3) or the
 * layout keys (MultipleScreenClickListener 4 to 7). A tap on an empty screen picks its channel
 * in the filter picker (codes 101 to 104); a long press opens its pause/stop options. Opened from the live player with
 * extras is_player and stream_id, screen 1 starts with that channel.
 */
public class MultipleScreenActivity extends ActivityContext {
    /**
     * Shared by every instance. The static block sets its policy once, and onCreate installs it as
     * the process-wide default cookie handler unless it already is the default, so opening the
     * screen again does not reset it.
     */
    public static final CookieManager cookieManager = new CookieManager();
    /**
     * One player per screen, null while that screen is empty; play assigns these fields and stop
     * releases the old player before nulling them.
     */
    public ExoPlayer player1, player2, player3, player4;
    public View screenView1, screenView2, screenView3, screenView4;
    public View content1, content2, content3, content4;
    public View overlay1, overlay2, overlay3, overlay4;
    public View liveBadge1, liveBadge2, liveBadge3, liveBadge4;
    public View optionsView1, optionsView2, optionsView3, optionsView4;
    public TextView titleView1, titleView2, titleView3, titleView4;
    public PlayerView playerView1, playerView2, playerView3, playerView4;
    /** Cleared once screen 3 played; screen 3's stop resets it. */
    public boolean flag3 = true;
    public AccountSettings settings;
    public ArrayList<MovieItem> channels;
    /**
     * Number of visible screens, kept in 1 to 4 by selectScreen; screens above it are always
     * stopped.
     */
    public int screenCount = 4;

    static {
        // ACCEPT_ORIGINAL_SERVER keeps only cookies whose domain matches the server that set them.
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_multiple_screen;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        // Making the shared manager the default lets any HTTP stack that consults
        // CookieHandler.getDefault() keep stream cookies across screens.
        if (CookieHandler.getDefault() != cookieManager) {
            CookieHandler.setDefault(cookieManager);
        }
        settings = new AccountSettings(this);
        // A playlist's channels are its live entries; their stream id is the address.
        channels = new LocalStore(this, 11).getAllLive();
        // For a playlist login the list just loaded from LocalStore is replaced, and later picker
        // results are matched against the entries built here.
        if (settings.getLoginType().equals("playlist")) {
            channels = new ArrayList<>();
            for (PlaylistItem entry : PlaylistItem.load(this, false)) {
                channels.add(new MovieItem(entry.url, entry.name, entry.logo));
            }
        }

        screenView1 = findViewById(R.id.screen_1);
        screenView2 = findViewById(R.id.screen_2);
        screenView3 = findViewById(R.id.screen_3);
        screenView4 = findViewById(R.id.screen_4);
        content1 = findViewById(R.id.screen_add_1);
        content2 = findViewById(R.id.screen_add_2);
        content3 = findViewById(R.id.screen_add_3);
        content4 = findViewById(R.id.screen_add_4);
        overlay1 = findViewById(R.id.screen_buffering_1);
        overlay2 = findViewById(R.id.screen_buffering_2);
        overlay3 = findViewById(R.id.screen_buffering_3);
        overlay4 = findViewById(R.id.screen_buffering_4);
        liveBadge1 = findViewById(R.id.screen_live_1);
        liveBadge2 = findViewById(R.id.screen_live_2);
        liveBadge3 = findViewById(R.id.screen_live_3);
        liveBadge4 = findViewById(R.id.screen_live_4);
        optionsView1 = findViewById(R.id.screen_options_1);
        optionsView2 = findViewById(R.id.screen_options_2);
        optionsView3 = findViewById(R.id.screen_options_3);
        optionsView4 = findViewById(R.id.screen_options_4);
        titleView1 = findViewById(R.id.screen_title_1);
        titleView2 = findViewById(R.id.screen_title_2);
        titleView3 = findViewById(R.id.screen_title_3);
        titleView4 = findViewById(R.id.screen_title_4);
        playerView1 = findViewById(R.id.screen_player_1);
        playerView2 = findViewById(R.id.screen_player_2);
        playerView3 = findViewById(R.id.screen_player_3);
        playerView4 = findViewById(R.id.screen_player_4);

        // Each empty-state view passes its index i to MultipleScreenClickListener, while the
        // layout buttons below use codes 4 to 7 to choose the screen count.
        View[] contents = {content1, content2, content3, content4};
        View[] screens = {screenView1, screenView2, screenView3, screenView4};
        for (int i = 0; i < 4; i++) {
            contents[i].setOnClickListener(new MultipleScreenClickListener(this, i));
        }
        // The long-press listener numbers screens 2 to 4 the other way round (1 = screen 2).
        screens[0].setOnLongClickListener(new MultipleScreenLongClickListener(this, 0));
        screens[1].setOnLongClickListener(new MultipleScreenLongClickListener(this, 1));
        screens[2].setOnLongClickListener(new MultipleScreenLongClickListener(this, 2));
        screens[3].setOnLongClickListener(new MultipleScreenLongClickListener(this, 3));
        findViewById(R.id.screen_layout_1).setOnClickListener(new MultipleScreenClickListener(this, 4));
        findViewById(R.id.screen_layout_2).setOnClickListener(new MultipleScreenClickListener(this, 5));
        findViewById(R.id.screen_layout_3).setOnClickListener(new MultipleScreenClickListener(this, 6));
        findViewById(R.id.screen_layout_4).setOnClickListener(new MultipleScreenClickListener(this, 7));
        findViewById(R.id.screen_layouts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showDialog(MultipleScreenActivity.this, new DispatchHandler(3, MultipleScreenActivity.this));
            }
        });

        // The saved count defaults to 1 when unset and is clamped by selectScreen, so 5 shows four
        // screens. Screen 1 is never hidden, so the channel from the launching intent always has a
        // visible screen.
        selectScreen(((SharedPreferences) settings.preferences).getInt("screen_data", 1));
        // A missing stream_id, or one not found in channels, plays nothing, because play(int,
        // String) only acts on a match.
        if (getIntent().getBooleanExtra("is_player", false)) {
            play(1, getIntent().getStringExtra("stream_id"));
        }
    }

    /** Shows screens 1 to count (4 and 5 show all four); screens no longer shown stop playing. */
    public final void selectScreen(int count) {
        // Clamp example: 5 becomes 4, and 0 or a negative value becomes 1.
        screenCount = Math.max(1, Math.min(count, 4));
        // Screen 1 is never hidden and screen 3 has no visibility switch of its own here; with
        // count 3, screen_row_2 is shown while screen 4 stays gone.
        screenView2.setVisibility(screenCount >= 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.screen_row_2).setVisibility(screenCount >= 3 ? View.VISIBLE : View.GONE);
        screenView4.setVisibility(screenCount >= 4 ? View.VISIBLE : View.GONE);
        // Lowering the count from 4 to 2 stops screens 3 and 4, releasing their players and
        // resetting their views; on an already empty screen stop only resets the views.
        for (int screen = screenCount + 1; screen <= 4; screen++) {
            stop(screen);
        }
    }

    /** Lets the person pick the channel of screen code - 100 in the filter picker of the login. */
    public final void pickChannel(final int code) {
        // The request code comes back unchanged in onActivityResult, which subtracts 100, so
        // callers pass 101 to 104.
        startActivityForResult(new Intent(this, settings.getLoginType().equals("playlist") ? FilterPlaylistActivity.class : FilterActivity.class), code);
    }

    /** The picker's "stream_id" plays on screen code - 100. */
    @Override
    public final void onActivityResult(int code, int result, Intent data) {
        super.onActivityResult(code, result, data);
        // A cancelled picker or missing data leaves the screen as it was.
        if (result == RESULT_OK && data != null) {
            play(code - 100, data.getStringExtra("stream_id"));
        }
    }

    /** Plays the known channel with this stream id on the screen. */
    private void play(int screen, String streamId) {
        // This is a linear search in which the first channel with a matching id wins; a null id
        // matches nothing, since equals on null is false.
        for (MovieItem channel : channels) {
            if (channel.streamId.equals(streamId)) {
                play(screen, channel);
                break;
            }
        }
    }

    /** Plays the channel on the screen (1 to 4), replacing what played there. */
    public final void play(int screen, MovieItem channel) {
        // Without a network nothing is stopped: the screen keeps its current player and only a
        // toast appears.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
            return;
        }
        // The previous player is released first, keeping one player per screen. stop also resets
        // the screen's views, which the lines below fill again.
        stop(screen);
        ExoPlayer player = new ExoPlayer(new PlayerBuilder(this));
        // MultipleScreenListener numbers the screens 3, 4, 2, 1 for modes 0 to 3.
        int mode = screen == 3 ? 0 : screen == 4 ? 1 : screen == 2 ? 2 : 3;
        player.addListener(new MultipleScreenListener(this, mode));
        // The address comes from RadioActivity.liveUrl, so this screen and the radio build live
        // addresses the same way.
        player.setMediaItem(MediaItem.fromUri(RadioActivity.liveUrl(settings, channel.streamId)));
        player.prepare();
        player.setPlayWhenReady(true);
        // The default branch catches 4 and any other value, matching playerView, content and
        // title, which also treat everything outside 1 to 3 as screen 4.
        switch (screen) {
            case 1:
                player1 = player;
                break;
            case 2:
                player2 = player;
                break;
            case 3:
                player3 = player;
                break;
            default:
                player4 = player;
                break;
        }
        playerView(screen).setPlayer(player);
        // Hiding the content view marks the screen as playing; stop shows it again.
        content(screen).setVisibility(View.GONE);
        title(screen).setText(channel.name);
    }

    /** Stops and releases the screen's player and shows its empty state again. */
    public final void stop(int screen) {
        // Numbers other than 1 to 3 select player4, as in the helpers below.
        ExoPlayer player = screen == 1 ? player1 : screen == 2 ? player2 : screen == 3 ? player3 : player4;
        if (player != null) {
            // The player is paused, stopped and released in that order, and the released instance
            // is dropped by nulling its field below.
            player.setPlayWhenReady(false);
            player.stop();
            player.release();
        }
        switch (screen) {
            case 1:
                player1 = null;
                break;
            case 2:
                player2 = null;
                break;
            case 3:
                player3 = null;
                flag3 = true;
                break;
            default:
                player4 = null;
                break;
        }
        playerView(screen).setPlayer(null);
        content(screen).setVisibility(View.VISIBLE);
        title(screen).setText("");
        // screen must be 1 to 4 here, since it indexes these arrays directly.
        View[] overlays = {overlay1, overlay2, overlay3, overlay4};
        View[] liveBadges = {liveBadge1, liveBadge2, liveBadge3, liveBadge4};
        View[] options = {optionsView1, optionsView2, optionsView3, optionsView4};
        // Clearing the buffering overlay, live badge and options bar removes what the old stream
        // left behind, for example when play replaces a channel.
        overlays[screen - 1].setVisibility(View.GONE);
        liveBadges[screen - 1].setVisibility(View.GONE);
        options[screen - 1].setVisibility(View.GONE);
    }

    /**
     * Like content and title below, this maps 1 to 3 to their own views and every other value to
     * screen 4.
     */
    private PlayerView playerView(int screen) {
        return screen == 1 ? playerView1 : screen == 2 ? playerView2 : screen == 3 ? playerView3 : playerView4;
    }

    private View content(int screen) {
        return screen == 1 ? content1 : screen == 2 ? content2 : screen == 3 ? content3 : content4;
    }

    private TextView title(int screen) {
        return screen == 1 ? titleView1 : screen == 2 ? titleView2 : screen == 3 ? titleView3 : titleView4;
    }

    /**
     * Shows the options of a playing screen: a pause/play toggle (pauseId) and a stop button
     * (stopId) in its options bar (optionsView). A screen without a player has none.
     */
    public final void showScreenOptions(final View screen, final ExoPlayer player, final View optionsView, int stopId, int pauseId, final TextView title) {
        // A long press on an empty screen does nothing, so the options bar opens only over a live
        // player.
        if (player == null) {
            return;
        }
        // Each call toggles the bar, so a second long press hides it again.
        optionsView.setVisibility(optionsView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // Both click listeners are replaced on every call, so they act on the player passed in now
        // rather than one captured by an earlier press.
        final ImageView pause = findViewById(pauseId);
        pause.setImageResource(player.getPlayWhenReady() ? R.drawable.player_pause : R.drawable.player_play);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live state is read rather than a cached flag, so a pause made elsewhere
                // stays in step; the icon then shows the action now available.
                boolean playing = player.getPlayWhenReady();
                player.setPlayWhenReady(!playing);
                pause.setImageResource(playing ? R.drawable.player_play : R.drawable.player_pause);
            }
        });
        findViewById(stopId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen is matched by identity against the four screen views, giving stop a
                // number from 1 to 4; stop then clears the player, the views and this options bar.
                stop(screen == screenView1 ? 1 : screen == screenView2 ? 2 : screen == screenView3 ? 3 : 4);
            }
        });
    }

    @Override
    public final void onDestroy() {
        // All four screens are stopped, including hidden or empty ones, so no player outlives the
        // activity.
        for (int screen = 1; screen <= 4; screen++) {
            stop(screen);
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity at once, and onDestroy then releases the players.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
