/*
 * Handles the buttons of SignInDeviceActivity, with one listener per button and the action fixed
 * when it is made. The first two actions replace this screen, one with a fresh copy of itself and
 * one with player selection, and both send an empty "from" extra. The last action opens a web page
 * on top of the screen and leaves it in place.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cydaza.pro.activity.SelectPlayerActivity;
import cydaza.pro.activity.SignInDeviceActivity;
import cydaza.pro.activity.WebActivity;

/**
 * Action 0 reopens this sign-in screen, 1 moves on to player selection, and any other value opens
 * the terms page.
 */
public final class SignInDeviceClickListener implements View.OnClickListener {

    public final int action;
    public final SignInDeviceActivity activity;

    public SignInDeviceClickListener(SignInDeviceActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        SignInDeviceActivity activity = this.activity;
        switch (this.action) {
            case 0:
                // Starts a new copy of this same activity with an empty "from" extra and finishes
                // the current one, so only the new copy stays.
                Intent restartIntent = new Intent(activity, SignInDeviceActivity.class);
                // CLEAR_TOP drops any activities that sit above an existing instance of the target
                // in the task.
                restartIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                restartIntent.putExtra("from", "");
                // The toast is shown before the restart and stays visible over the new copy.
                Toast.makeText(activity, activity.getResources().getString(2131951674), Toast.LENGTH_SHORT).show();
                activity.startActivity(restartIntent);
                activity.finish();
                break;
            case 1:
                Intent selectPlayerIntent = new Intent(activity, SelectPlayerActivity.class);
                // Uses the same flag and the same empty "from" extra as the restart case.
                selectPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                selectPlayerIntent.putExtra("from", "");
                activity.startActivity(selectPlayerIntent);
                // Finished so that Back from player selection doesn't come back to sign-in.
                activity.finish();
                break;
            default:
                // This activity is not finished afterwards, so Back from the web page returns
                // here.
                Intent webIntent = new Intent(activity, WebActivity.class);
                webIntent.putExtra("web_url", cydaza.pro.util.Hosts.url("https://portal.example/terms.php"));
                webIntent.putExtra("page_title", activity.getResources().getString(2131952209));
                // A null options bundle behaves like the one-argument startActivity.
                activity.startActivity(webIntent, null);
                break;
        }
    }

}
