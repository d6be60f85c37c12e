/*
 * Runnable that performs one of two follow-ups for a DialogActivity, chosen by its action code.
 * Code 0 starts SingleStreamActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes the dialog screen;
 * any other code calls DialogActivity.launchNext.
 */
package app.activity.listeners;

import android.content.Intent;

import cydaza.pro.activity.DialogActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;

public final class DialogLaunchTask implements Runnable {
    public final DialogActivity activity;
    public final int action;

    public DialogLaunchTask(DialogActivity dialogActivity, int action) {
        this.action = action;
        this.activity = dialogActivity;
    }

    @Override
    public final void run() {
        DialogActivity dialogActivity = this.activity;
        switch (this.action) {
            case 0:
                Intent intent = new Intent(dialogActivity, SingleStreamActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dialogActivity.startActivity(intent);
                // Finishing after the start removes the dialog screen, so back does not return to
                // it.
                dialogActivity.finish();
                break;
            default:
                DialogActivity.launchNext(dialogActivity);
                break;
        }
    }
}
