/*
 * Every mode dismisses the static DialogHelper.dialog before calling onConfirm, so the callback
 * always runs with the dialog already closed.
 */
package app.ui.listener;

import popup.DialogHelper;

import android.view.View;

// Closes the dialog and runs the callback.
public final class ConfirmDismissListener implements View.OnClickListener {
    public final ConfirmCallback target;
    public final int mode;

    public ConfirmDismissListener(ConfirmCallback target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // DialogHelper.dialog must be set before the click, because dismiss is called on
                // it with no null check.
                DialogHelper.dialog.dismiss();
                target.onConfirm();
                return;
            default:
                DialogHelper.dialog.dismiss();
                target.onConfirm();
                return;
        }
    }
}
