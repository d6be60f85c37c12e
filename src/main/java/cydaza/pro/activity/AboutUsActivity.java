/*
 * A landscape-only information screen. onCreate applies the shared window setup, reads the
 * installed versionName from the package manager and places it in the about_version string. Back,
 * from the button or the key, closes the screen.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;


import util.NetworkUtils;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;
import android.view.View;
import android.content.pm.ActivityInfo;

import cydaza.pro.R;

/** The app's name, installed version and a short description (from the settings grid). */
public class AboutUsActivity extends ActivityContext {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        String version = "";
        try {
            // Looking up this app's own package does not normally fail. On the exception, or on a
            // null versionName, the text gets an empty version.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.about_version, version == null ? "" : version));
        findViewById(R.id.about_back).setOnClickListener(v -> finish());
        // On a TV box the remote's Back key does the button's job, so the button is hidden.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.about_back).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a key-down Back closes the screen; other keys keep their default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
