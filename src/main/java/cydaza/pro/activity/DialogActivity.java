/*
 * Shows one message in a dialog that cannot be cancelled, over the landscape background, then
 * routes on once the person closes it. The ok and close buttons each get a DialogActivityListener
 * over a DialogHolder, told apart by 0 and 1. The dialog is also stored in the static
 * DialogHelper.dialog. onDialogClosed picks an action from the stored login type and posts
 * DialogLaunchTask with it.
 */
package cydaza.pro.activity;

import app.activity.listeners.DialogLaunchTask;

import app.tasks.ActivityContext;

import app.ui.listener.DialogActivityListener;


import app.callback.DialogHolder;

import popup.DialogHelper;

import settings.AccountSettings;

import util.NetworkUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.content.pm.ActivityInfo;

import cydaza.pro.R;

/**
 * Shows one message (extras title and message) in a dialog over the screen's background; when
 * the person closes it, the app goes on to the home of the current login (DialogLaunchTask).
 */
public class DialogActivity extends ActivityContext {
    @Override
    public final int getLayoutId() {
        return R.layout.activity_dialog_screen;
    }

    /** Opens the home of the current login and closes this screen. */
    public static void launchNext(DialogActivity dialogActivity) {
        NetworkUtils.goHome(dialogActivity);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        Dialog dialog = new Dialog(this);
        // 1 is Window.FEATURE_NO_TITLE.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_screen_message);
        // Because it cannot be cancelled, neither back nor a tap outside dismisses it; only the
        // two buttons lead on.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.dialog_screen_title)).setText(title == null ? "" : title);
        ((TextView) dialog.findViewById(R.id.dialog_screen_message)).setText(message == null ? "" : message);
        dialog.findViewById(R.id.dialog_screen_ok).setOnClickListener(new DialogActivityListener(new DialogHolder(0, this), 0));
        dialog.findViewById(R.id.dialog_screen_close).setOnClickListener(new DialogActivityListener(new DialogHolder(0, this), 1));
        DialogHelper.dialog = dialog;
        dialog.show();
        // On a TV box, focus goes to ok so the remote can press it right away.
        if (NetworkUtils.isTvBox(this)) {
            dialog.findViewById(R.id.dialog_screen_ok).requestFocus();
        }
    }

    /** The message was closed: the single-stream login goes to its list, any other to its home. */
    public final void onDialogClosed() {
        // For example, login type single_stream gives action 0, and any other type, null included,
        // gives 1. Putting the constant first makes the equals call null-safe.
        int action = "single_stream".equals(new AccountSettings(this).getLoginType()) ? 0 : 1;
        // Posted with no delay, so the launch runs after the current click handling returns.
        new Handler().postDelayed(new DialogLaunchTask(this, action), 0L);
    }
}
