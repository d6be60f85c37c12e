/*
 * Home of the playlist login. onCreate sets up the window, shows the stored playlist name and
 * wires the four buttons. Each entry button hands a PlaylistLauncher mode to the main thread's
 * queue. signOut is also used by SingleStreamActivity: it resets login_type and goes back to the
 * login choice. Back on a TV box leaves directly; elsewhere it asks for confirmation first.
 */
package cydaza.pro.activity.ui;

import app.home.PlaylistLauncher;

import app.tasks.ActivityContext;


import util.NetworkUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;
import android.content.pm.ActivityInfo;

import popup.DialogHelper;

import cydaza.pro.R;
import cydaza.pro.activity.SelectPlayerActivity;

/**
 * Home of the "playlist" login: the playlist's name and its three ways in, live TV, movies and
 * multi-screen (PlaylistLauncher), and sign-out.
 */
public class PlaylistActivity extends ActivityContext {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_playlist_home;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        ((TextView) findViewById(R.id.playlist_home_name)).setText(getSharedPreferences("streambox_sph", 0).getString("playlist_name", ""));
        // postDelayed with 0 runs the launcher on a later turn of the main loop, after the click
        // has been handled. Modes 0, 1 and 2 stand for live TV, movies and multi-screen.
        findViewById(R.id.playlist_home_live).setOnClickListener(v -> new Handler().postDelayed(new PlaylistLauncher(this, 0), 0L));
        findViewById(R.id.playlist_home_movies).setOnClickListener(v -> new Handler().postDelayed(new PlaylistLauncher(this, 1), 0L));
        findViewById(R.id.playlist_home_multi).setOnClickListener(v -> new Handler().postDelayed(new PlaylistLauncher(this, 2), 0L));
        findViewById(R.id.playlist_home_sign_out).setOnClickListener(v -> signOut(this));
        // On a TV box the live button takes focus so the remote has a starting point.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.playlist_home_live).requestFocus();
        }
    }

    /** Signing out of the playlist or single-stream login returns to the login choice. */
    public static void signOut(Activity activity) {
        // apply writes asynchronously; the login choice started next reads this login_type.
        activity.getSharedPreferences("streambox_sph", 0).edit().putString("login_type", "none").apply();
        Intent intent = new Intent(activity, SelectPlayerActivity.class);
        // CLEAR_TOP together with finish removes this home from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("from", "");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public final void onBackPressed() {
        // A TV box leaves directly; other devices confirm the exit.
        if (NetworkUtils.isTvBox(this)) {
            super.onBackPressed();
        } else {
            DialogHelper.confirmExit(this);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is sent to onBackPressed and consumed, so it follows the same choice.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
