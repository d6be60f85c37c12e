/*
 * Every mode dismisses DialogHelper.dialog before its next step, so the dialog is gone before the
 * activity ends or the viewer opens. Modes 0, 2 to 7 and the default branch share the finish path.
 */
package app.ui.listener;

import config.AppConfig;
import popup.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Closes the dialog and finishes the activity. In mode 1 it opens the URL.
public final class ExitActivityListener implements View.OnClickListener {
    public final Activity target;
    public final int mode;

    public ExitActivityListener(Activity target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
            // Mode 1 does not call finish, so the activity stays beneath the opened viewer;
            // startActivity hands the ACTION_VIEW intent for the parsed AppConfig.URL to whichever
            // app handles it.
            case 1: {
                DialogHelper.dialog.dismiss();

                final Intent i = new Intent ( Intent.ACTION_VIEW , Uri.parse(AppConfig.URL ) );
                target.startActivity( i );
                return;
            }
            case 2:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
            case 3:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
            case 4:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
            case 5:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
            case 6:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
            case 7:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
            // Any mode other than 1, including negatives and values above 7, ends here and
            // finishes the activity.
            default:
                DialogHelper.dialog.dismiss();
                target.finish();
                return;
        }
    }
}
