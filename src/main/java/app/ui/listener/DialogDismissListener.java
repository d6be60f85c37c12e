/*
 * Closes the SecurityDialog's dialog when a view is clicked; the mode 0 case and the default case
 * run the same code, so mode changes nothing.
 */
package app.ui.listener;

import security.SecurityDialog;

import android.app.Dialog;
import android.view.View;

// Closes the dialog if it is showing.
public final class DialogDismissListener implements View.OnClickListener {
    public final SecurityDialog securityDialog;
    public final int mode;

    public DialogDismissListener(SecurityDialog dialog, int mode) {
        this.securityDialog = dialog; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View ignored) {
        switch (mode) {
            case 0: {
                // The field is cast to Dialog, and the null and isShowing checks make a click do
                // nothing when the dialog was never created or is already closed.
                Dialog dialog = (Dialog) securityDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
            default: {
                Dialog dialog = (Dialog) securityDialog.dialog;
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
