package app.ui.listener;

import app.callback.DialogHolder;
import popup.DialogHelper;
import cydaza.pro.activity.DialogActivity;

import android.view.View;

// Closes the dialog and hands over to DialogActivity.
public final class DialogActivityListener implements View.OnClickListener {
    public final DialogHolder target;
    public final int mode;

    public DialogActivityListener(DialogHolder target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View view) {
        // Both modes dismiss the shared dialog first and then notify the activity. target.target
        // must be a DialogActivity, or the cast throws.
        switch (mode) {
            case 0:
                DialogHelper.dialog.dismiss();
                ((DialogActivity) target.target).onDialogClosed();
                return;
            default:
                DialogHelper.dialog.dismiss();
                ((DialogActivity) target.target).onDialogClosed();
                return;
        }
    }
}
