/*
 * Every mode dismisses the static DialogHelper.dialog before calling the ActionHandler's perform,
 * so perform runs after the dialog has closed.
 */
package app.ui.listener;

import handler.ActionHandler;
import popup.DialogHelper;

import android.view.View;

// Closes the dialog and runs the callback.
public final class JumpDismissListener implements View.OnClickListener {
    public final ActionHandler target;
    public final int mode;

    public JumpDismissListener(ActionHandler target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                // DialogHelper.dialog must be set before the click, because dismiss is called with
                // no null check.
                DialogHelper.dialog.dismiss();
                target.perform();
                return;
            default:
                DialogHelper.dialog.dismiss();
                target.perform();
                return;
        }
    }
}
