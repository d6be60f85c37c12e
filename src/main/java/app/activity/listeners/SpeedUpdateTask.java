/*
 * Updates the speed gauge on NetworkSpeedActivity, reached through the handler's target. Mode 0
 * animates the needle from the previous to the current angle and shows the download speed. Any
 * other mode sets the needle straight to the current angle and shows the total speed. The angles
 * come from static fields on NetworkSpeedActivity, so they must be set before the task runs.
 */
package app.activity.listeners;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import cydaza.pro.activity.NetworkSpeedActivity;

public final class SpeedUpdateTask implements Runnable {

    public final int mode;

    public final DispatchHandler handler;

    public final double speed;

    /**
     * The speed is captured when the task is created, so the text shows the value at posting time
     * even if the measurement has moved on.
     */
    public SpeedUpdateTask(DispatchHandler handler, double speed,
                           int mode) {
        this.mode = mode;
        this.handler = handler;
        this.speed = speed;
    }

    private void showDownloadSpeed() {
        DispatchHandler handler = this.handler;
        // Rotate the needle around its own centre.
        Animation animation = new RotateAnimation(NetworkSpeedActivity.previousDegree,
                NetworkSpeedActivity.currentDegree, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(500L);
        // handler.target must be a NetworkSpeedActivity, or this cast throws a ClassCastException.
        NetworkSpeedActivity activity = (NetworkSpeedActivity) handler.target;
        // A RotateAnimation changes only how the needle is drawn, not its rotation property.
        // Without fill-after, the needle returns to its set rotation once the 500 ms are over.
        activity.needle.startAnimation(animation);
        activity.downloadSpeedText.setText("\ud83d\ude80 Velocidade de Download: " + NetworkSpeedActivity.formatSpeed(speed));
    }

    private void showTotalSpeed() {
        NetworkSpeedActivity activity = (NetworkSpeedActivity) this.handler.target;

        // Setting the rotation property directly leaves the needle at currentDegree with no
        // animation.
        activity.needle.setRotation(NetworkSpeedActivity.currentDegree);

        activity.totalSpeedText.setText("Velocidade Total \u23ec: " + NetworkSpeedActivity.formatSpeed(speed));
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                this.showDownloadSpeed();
                break;
            default:
                this.showTotalSpeed();
        }
    }
}
