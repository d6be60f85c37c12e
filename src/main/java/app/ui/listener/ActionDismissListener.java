/*
 * Mode decides the order of two steps: the callback's onConfirm and the dismissal of the static
 * DialogHelper.dialog, which must be set when the click arrives.
 */
package app.ui.listener;

import popup.DialogHelper;

import android.view.View;

// Closes the dialog and runs the callback.
public final class ActionDismissListener implements View.OnClickListener {
    public final AcceptCallback target;
    public final int mode;

    public ActionDismissListener(AcceptCallback target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            // Mode 0 confirms first, so onConfirm runs while the dialog is still showing; any
            // other mode dismisses first.
            case 0:
                target.onConfirm();
                DialogHelper.dialog.dismiss();
                return;
            default:
                DialogHelper.dialog.dismiss();
                target.onConfirm();
                return;
        }
    }
}
