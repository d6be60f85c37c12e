/*
 * Runnable that moves the launcher to another screen chosen by a mode fixed at construction. Modes
 * 0 to 2 each build an intent with the same flag value for a stream, local storage or playlist
 * screen, start it and finish the launcher. Mode 3 and any other value hand the activity to static
 * helpers instead.
 */
package app.activity.listeners;

import android.content.Intent;

import cydaza.pro.activity.LauncherActivity;
import cydaza.pro.activity.ui.LocalStorageActivity;
import cydaza.pro.activity.ui.PlaylistActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;
import util.NetworkUtils;

public final class LauncherNavTask implements Runnable {
    public final int mode;
    public final LauncherActivity activity;

    public LauncherNavTask(LauncherActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LauncherActivity activity = this.activity;
        // Any mode outside 0 to 3, negatives included, falls to the default branch and goes to
        // NetworkUtils.goHome.
        switch (mode) {
            case 0:
                Intent intent = new Intent(activity, SingleStreamActivity.class);
                intent.setFlags(67108864);
                activity.startActivity(intent);
                // Finishing right after startActivity removes the launcher, so Back from the new
                // screen does not return to it; modes 3 and default do not call finish here.
                activity.finish();
                return;
            case 1:
                Intent intent2 = new Intent(activity, LocalStorageActivity.class);
                intent2.setFlags(67108864);
                activity.startActivity(intent2);
                activity.finish();
                return;
            case 2:
                Intent intent3 = new Intent(activity, PlaylistActivity.class);
                intent3.setFlags(67108864);
                activity.startActivity(intent3);
                activity.finish();
                return;
            case 3:
                LauncherActivity.openMainScreen(activity);
                return;
            default:
                NetworkUtils.goHome(activity);
                return;
        }
    }
}
