/*
 * Shows the account details saved in the streambox_sph preferences: user name, active versus
 * allowed connections, expiry date, package name and status. Connections read as two stored
 * strings, so active_cons "1" and max_connections "2" display "1 / 2". Everything is read once in
 * onCreate and nothing refreshes while the screen is open. Back and Home keys work as on the other
 * screens.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import helper.ContextHelper;

import components.ClickListener;

import util.NetworkUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cydaza.pro.R;

public class ProfileActivity extends ActivityContext {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_profile;
    }

    public TextView activeStatusView;
    public TextView inactiveStatusView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);


        // Formats the user name and the package name before they are shown.
        ContextHelper textHelper = new ContextHelper(this, 16);
        // This is the same preference file from which the notification view reads is_rtl.
        SharedPreferences sharedPreferences = getSharedPreferences("streambox_sph", MODE_PRIVATE);


        findViewById(R.id.layout_mainTop).setBackgroundResource(NetworkUtils.getBackgroundRes(this));

        View leftBtn = findViewById(R.id.leftButton);
        leftBtn.setOnClickListener(new ClickListener(11, this));

        if (NetworkUtils.isTvBox(this)) {
            // The on-screen back button is hidden on TV boxes, where the remote handles going
            // back.
            findViewById(R.id.leftButton).setVisibility(View.GONE);
        }


        activeStatusView = findViewById(R.id.activeView);
        inactiveStatusView = findViewById(R.id.inactiveView);

        ((TextView) findViewById(R.id.usernameView)).setText(textHelper.formatText(sharedPreferences.getString("username", "")));

        ((TextView) findViewById(R.id.connectionsView)).setText(sharedPreferences.getString("active_cons", "")
                + " / " + sharedPreferences.getString("max_connections", ""));

        ((TextView) findViewById(R.id.expirationView))
                .setText(NetworkUtils.formatDate(sharedPreferences.getString("exp_date", "0"),
                "MMMM dd, yyyy"));

        ((TextView) findViewById(R.id.packageView)).setText(textHelper.formatText(sharedPreferences.getString("any_name", "")));

        // Only the exact, case-sensitive "Active" shows the active badge. Any other stored status,
        // such as "Expired", shows the inactive view with that text, and a missing status also
        // counts as inactive.
        if (sharedPreferences.getString("status", "").equals("Active")) {
            activeStatusView.setVisibility(View.VISIBLE);
            inactiveStatusView.setVisibility(View.GONE);
        } else {
            activeStatusView.setVisibility(View.GONE);
            inactiveStatusView.setVisibility(View.VISIBLE);
            inactiveStatusView.setText(sharedPreferences.getString("status", ""));
        }

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only key presses are handled: Back closes the screen, Home goes to the home screen, and
        // other keys use the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
