/*
 * Start screen that lets the app go on only after a licence check. onCreate sets up the screen,
 * may play the start sound and calls checkLicense. ApiBackgroundTask answers through the
 * LicenseCallback methods, onLicenseValid or showError. A valid licence starts MediaLoadTask and,
 * half a second later, LauncherNavTask with a route chosen from the stored login type. Retry calls
 * checkLicense again, which hides the error panel before the new check.
 */
package cydaza.pro.activity;

import app.activity.listeners.LauncherNavTask;
import app.activity.listeners.MediaLoadTask;

import app.tasks.ActivityContext;
import app.tasks.ApiBackgroundTask;
import app.tasks.LicenseCallback;

import settings.AccountSettings;

import util.NetworkUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cydaza.pro.R;

/**
 * The app's start screen. It checks the licence first (ApiBackgroundTask mode 0); only a valid
 * licence leads on, to the home of the stored login (LauncherNavTask). A refusal or a failed
 * check stays on this screen with its message, and offers retry and exit.
 */
public class LauncherActivity extends ActivityContext implements LicenseCallback {
    /** Shown while the licence check runs; ApiBackgroundTask hides it on every outcome. */
    public View progressView;
    /**
     * Hidden until showError shows it; holds the title, the message, retry and exit.
     */
    public View errorPanel;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_launcher;
    }

    /** Opens the home screen of a signed-in panel account (the theme chosen in the settings). */
    public static void openMainScreen(LauncherActivity launcherActivity) {
        NetworkUtils.goHome(launcherActivity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        this.progressView = findViewById(R.id.launcher_progress);
        this.errorPanel = findViewById(R.id.launcher_error);
        findViewById(R.id.launcher_retry).setOnClickListener(v -> checkLicense());
        findViewById(R.id.launcher_exit).setOnClickListener(v -> finish());
        // The start sound, when "Sound on the start screen" (General settings) is on.
        if (((SharedPreferences) new AccountSettings(this).preferences).getBoolean("splash_audio", true)) {
            // MediaPlayer.create answers null when the sound cannot be opened.
            MediaPlayer sound = MediaPlayer.create(this, R.raw.splash_sound);
            if (sound != null) {
                // Each player releases itself when its sound ends, so no field has to hold it.
                sound.setOnCompletionListener(MediaPlayer::release);
                sound.start();
            }
        }
        checkLicense();
    }

    /** Starts the licence check; the error panel stays hidden until it answers. */
    public final void checkLicense() {
        // 8 is View.GONE.
        this.errorPanel.setVisibility(8);
        // A new task is made on each call, since one AsyncTask instance runs only once.
        new ApiBackgroundTask(this, this).execute(new String[0]);
    }

    /**
     * Loads the session's interstitial settings, then opens the home of the stored login type:
     * single stream (0), local videos (1), playlist (2), a signed-in panel account (3), otherwise
     * the login choice (default).
     */
    @Override
    public final void onLicenseValid() {
        new MediaLoadTask(this).execute();
        AccountSettings accountSettings = new AccountSettings(this);
        int route;
        // For example, a stream login that is not signed in gets route 4, the same as an unknown
        // type.
        switch (accountSettings.getLoginType()) {
            case "single_stream":
                route = 0;
                break;
            case "videos":
                route = 1;
                break;
            case "playlist":
                route = 2;
                break;
            case "one_ui":
            case "stream":
                route = accountSettings.isLoggedIn() ? 3 : 4;
                break;
            default:
                route = 4;
                break;
        }
        // MediaLoadTask is started first and navigation waits 500 ms; nothing here waits for that
        // load to finish.
        new Handler().postDelayed(new LauncherNavTask(this, route), 500L);
    }

    /** Shows the refusal or failure; the person can retry the check or leave. */
    @Override
    public final void showError(String title, String message) {
        ((TextView) findViewById(R.id.launcher_error_title)).setText(title);
        ((TextView) findViewById(R.id.launcher_error_message)).setText(message == null ? "" : message);
        // 0 is View.VISIBLE.
        this.errorPanel.setVisibility(0);
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.launcher_retry).requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // 0 is KeyEvent.ACTION_DOWN and 4 is KEYCODE_BACK, so back leaves the app from this
        // screen.
        if (keyEvent.getAction() == 0 && keyCode == 4) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
