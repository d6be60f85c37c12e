/*
 * Handles clicks on the network speed screen. Mode 0 closes the activity. Any other mode hides the
 * test button, shows the progress bar and, half a second later, runs a delayed action against the
 * activity.
 */
package app.activity.listeners;

import android.os.Handler;
import android.view.View;

import app.task.PostDelayedAction;
import cydaza.pro.R;
import cydaza.pro.activity.NetworkSpeedActivity;

public final class NetworkSpeedClickListener implements View.OnClickListener {

    public final int mode;

    public final NetworkSpeedActivity activity;

    public NetworkSpeedClickListener(NetworkSpeedActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    private void close(View v) {
        activity.finish();
    }

    private void startTest(View v) {
        activity.findViewById(R.id.btnTest).setVisibility(View.GONE);
        activity.findViewById(R.id.pBar).setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the looper of the calling thread, so when the click
        // arrives on the UI thread the delayed action also runs there.
        new Handler().postDelayed(new PostDelayedAction(17, activity), 500L);
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.close(v);
                return;
            default:
                this.startTest(v);
        }
    }
}
