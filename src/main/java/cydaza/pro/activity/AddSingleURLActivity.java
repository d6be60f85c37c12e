/*
 * onCreate applies the shared window setup, creates the dialog, database and account helpers, and
 * finds the two fields. It then wires both buttons to AddSingleUrlClickListener, kind 0 for save
 * and kind 1 for the list. Back, from the key or the system, goes through ClickListener kind 14,
 * which reopens SelectPlayerActivity.
 */
package cydaza.pro.activity;

import app.activity.listeners.AddSingleUrlClickListener;
import app.activity.listeners.AddSingleUrlRunnable;

import app.tasks.ActivityContext;

import components.ClickListener;


import database.DatabaseHelper;

import dialog.LoadingDialog;

import settings.AccountSettings;

import util.NetworkUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.EditText;
import android.content.pm.ActivityInfo;

import cydaza.pro.R;

/**
 * Adds one stream URL with a title to the single-stream list (MediaLoadTask mode 0); a saved
 * URL makes "single_stream" the login type and opens the list.
 */
public class AddSingleURLActivity extends ActivityContext {
    public EditText titleInput;
    public EditText urlInput;
    public LoadingDialog progressDialog;
    public DatabaseHelper dbHelper;
    public AccountSettings accountSettings;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_single_url;
    }

    /** Locks the form while the URL is saved; a failed save unlocks it again. */
    public static void setViewsEnabled(AddSingleURLActivity activity, boolean enabled) {
        // Both buttons are disabled together with the fields, so neither can be pressed again
        // until the form is unlocked.
        activity.titleInput.setEnabled(enabled);
        activity.urlInput.setEnabled(enabled);
        activity.findViewById(R.id.add_single_url_save).setEnabled(enabled);
        activity.findViewById(R.id.add_single_url_list).setEnabled(enabled);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        NetworkUtils.applyInputMode(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        this.progressDialog = new LoadingDialog(this);
        this.dbHelper = new DatabaseHelper(this);
        this.accountSettings = new AccountSettings(this);
        this.titleInput = findViewById(R.id.add_playlist_name);
        this.urlInput = findViewById(R.id.add_single_url_url);
        findViewById(R.id.add_single_url_save).setOnClickListener(new AddSingleUrlClickListener(this, 0));
        findViewById(R.id.add_single_url_list).setOnClickListener(new AddSingleUrlClickListener(this, 1));
        // The form shows once the screen is laid out (the runnable also gives the title focus on TV).
        new Handler().postDelayed(new AddSingleUrlRunnable(this, 1), 0L);
    }

    @Override
    public final void onBackPressed() {
        // ClickListener does not read the view, so null is enough.
        new ClickListener(14, this).onClick(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A key-down Back takes the same route as the system Back.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onDestroy() {
        Dialog dialog = this.progressDialog;
        // Cancelling a dialog that is still showing before destruction keeps it from leaking the
        // screen's window.
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.cancel();
        }
        super.onDestroy();
    }
}
