/*
 * Posted to the UI thread with the dialog and its screen; run reads the state of both before
 * closing.
 */
package app.ui.listener;

import android.app.Activity;
import android.app.Dialog;

/**
 * Closes a notice dialog on the screen's UI thread (kind 1), unless the screen is already going
 * away.
 */
public final class DialogRunnable implements Runnable {
    public final Dialog dialog;
    public final Activity activity;
    public final int kind;

    public DialogRunnable(Dialog dialog, Activity activity, int kind) {
        this.dialog = dialog;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A finishing screen may have lost the dialog's window, and a dialog already closed needs
        // no dismiss, so both are checked.
        if (!activity.isFinishing() && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
