/*
 * Lists radio channels in a grid and plays one at a time through a single static ExoPlayer shown
 * in a bottom bar. onCreate clears AppConfig.radioList and starts ListLoadTask. Later, openPlayer
 * reads the channel at AppConfig.radioPosition from that list, releases any earlier player and
 * starts the new stream holding audio focus. The bar's button toggles between play and pause.
 * onDestroy releases the player, gives up audio focus and unregisters the phone-state receiver
 * registered in onCreate; the static liveUrl also builds the addresses for the multi-screen
 * player.
 */
package cydaza.pro.activity;

import exoplayer.ExoPlayer;
import exoplayer.PlayerBuilder;
import mediaitem.MediaItem;

import app.tasks.ActivityContext;

import app.activity.listeners.AudioFocusListener;
import app.activity.listeners.ListLoadTask;
import app.activity.listeners.PhoneStateReceiver;

import app.model.MovieItem;

import config.AppConfig;

import database.DatabaseHelper;

import dialog.LoadingDialog;

import settings.AccountSettings;

import toast.ToastUtils;

import util.NetworkUtils;

import recycler.RecyclerUtils;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

/**
 * Radio: the panel's radio channels as tiles; a tap plays the channel in the bar at the bottom
 * (ActionClickListener 10 puts the list in AppConfig.radioList and the index in
 * AppConfig.radioPosition first). Playback pauses on a phone call (PhoneStateReceiver) and when
 * another app takes the audio focus (AudioFocusListener).
 */
public class RadioActivity extends ActivityContext implements View.OnClickListener {
    /**
     * Static, so the player and currentChannel outlive an instance. releasePlayer nulls it, and
     * onClick treats null as meaning nothing has been opened yet.
     */
    public static ExoPlayer player;
    /** The radio channel playing now. */
    public static MovieItem currentChannel;
    public DatabaseHelper dbHelper;
    public AccountSettings settings;
    public LoadingDialog progressDialog;
    /**
     * The list setEmpty checks. It is separate from AppConfig.radioList, which openPlayer plays
     * from.
     */
    public ArrayList channels = new ArrayList();
    public RecyclerView recyclerView;
    public AudioManager audioManager;
    public AudioFocusListener audioFocusListener;
    public PhoneStateReceiver phoneStateReceiver;
    public ImageView playButton;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_radio;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        dbHelper = new DatabaseHelper(this);
        settings = new AccountSettings(this);
        progressDialog = new LoadingDialog(this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
        phoneStateReceiver = new PhoneStateReceiver();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        registerReceiver(phoneStateReceiver, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        playButton = findViewById(R.id.radio_play);
        playButton.setOnClickListener(this);
        recyclerView = findViewById(R.id.radio_list);
        // Eight columns on a TV box, six otherwise.
        recyclerView.setLayoutManager(new GridLayoutManager(this, NetworkUtils.isTvBox(this) ? 8 : 6));
        RecyclerUtils.setupList(recyclerView);
        // The loader appends to AppConfig.radioList, so a new screen starts from an empty list.
        AppConfig.radioList.clear();
        new ListLoadTask(this).execute();
    }

    /** Shows the empty text when no radio is listed. */
    public final void setEmpty() {
        boolean empty = channels.isEmpty();
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        findViewById(R.id.radio_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** The radios are listed: on a TV the grid takes the focus. */
    public final void onListLoaded() {
        if (NetworkUtils.isTvBox(this)) {
            recyclerView.requestFocus();
        }
    }

    /** Plays AppConfig.radioList at AppConfig.radioPosition. */
    public final void openPlayer() {
        // An index outside the list, such as -1 or one past the end, is ignored and leaves
        // playback unchanged.
        if (AppConfig.radioPosition < 0 || AppConfig.radioPosition >= AppConfig.radioList.size()) {
            return;
        }
        // Without a network the current player keeps playing and nothing is released.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT);
            return;
        }
        currentChannel = (MovieItem) AppConfig.radioList.get(AppConfig.radioPosition);
        // The earlier stream is released before the new player is created, so two stations never
        // play together.
        releasePlayer();
        ExoPlayer exoPlayer = new ExoPlayer(new PlayerBuilder(this));
        exoPlayer.setMediaItem(MediaItem.fromUri(liveUrl(settings, currentChannel.streamId)));
        exoPlayer.prepare();
        player = exoPlayer;
        // Audio focus is requested before setPlayWhenReady, so playback starts while holding
        // focus.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        player.setPlayWhenReady(true);
        ((TextView) findViewById(R.id.radio_now)).setText(currentChannel.name);
        findViewById(R.id.radio_bar).setVisibility(View.VISIBLE);
        playButton.setImageResource(R.drawable.player_pause);
    }

    /**
     * The live stream address as the live player builds it (live_format 1 = .ts, else .m3u8;
     * "live/" before the user unless is_xui). For playlists the id is the address.
     */
    public static String liveUrl(AccountSettings settings, String streamId) {
        // For playlist logins streamId already holds the full address and is returned as it is.
        if (settings.getLoginType().equals("playlist")) {
            return streamId;
        }
        SharedPreferences prefs = (SharedPreferences) settings.preferences;
        // Example with live_format 1 and is_xui false: base + "live/" + user + "/" + password +
        // "/" + id + ".ts". With both prefs unset the address ends in .m3u8 and has no "live/"
        // part.
        String extension = prefs.getInt("live_format", 0) == 1 ? ".ts" : ".m3u8";
        String path = prefs.getBoolean("is_xui", true) ? "" : "live/";
        return settings.getBaseUrl() + path + settings.getUser() + "/" + settings.getPassword() + "/" + streamId + extension;
    }

    public final void pausePlayer() {
        // This only pauses: the player stays prepared, so the button can resume without building a
        // new one.
        if (player != null) {
            player.setPlayWhenReady(false);
            playButton.setImageResource(R.drawable.player_play);
        }
    }

    /** The bar's play/pause button. */
    @Override
    public final void onClick(View view) {
        // There are three states: with no player the button opens the channel at radioPosition, a
        // playing player is paused, and a paused one takes focus again and resumes.
        if (player == null) {
            openPlayer();
        } else if (player.getPlayWhenReady()) {
            pausePlayer();
        } else {
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            player.setPlayWhenReady(true);
            playButton.setImageResource(R.drawable.player_pause);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The player is released through a local copy, and the static field is then cleared so
            // later calls see no player.
            ExoPlayer exoPlayer = player;
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.stop();
            exoPlayer.release();
            player = null;
        }
    }

    @Override
    public final void onDestroy() {
        // The player is released before focus is abandoned, so the audio stops first.
        releasePlayer();
        audioManager.abandonAudioFocus(audioFocusListener);
        unregisterReceiver(phoneStateReceiver);
        // The dialog is dismissed only while it is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
