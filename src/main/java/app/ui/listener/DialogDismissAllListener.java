/*
 * Dismisses the static DialogHelper.dialog on any click. Cases 0 to 15 and the default branch all
 * make the same dismiss call, so the mode given to the constructor does not change what happens.
 */
package app.ui.listener;

import popup.DialogHelper;

import android.view.View;

// Closes the shared dialog.
public final class DialogDismissAllListener implements View.OnClickListener {
    /**
     * Read only by the switch in onClick, where every branch does the same thing.
     */
    public final int mode;

    public DialogDismissAllListener(int mode) {
        this.mode   = mode;
    }

    @Override
    public void onClick(View view) {
        // DialogHelper.dialog must be non-null when the click arrives, since dismiss is called on
        // it directly with no check.
        switch (mode) {
            case 0:
                DialogHelper.dialog.dismiss();
                return;
            case 1:
                DialogHelper.dialog.dismiss();
                return;
            case 2:
                DialogHelper.dialog.dismiss();
                return;
            case 3:
                DialogHelper.dialog.dismiss();
                return;
            case 4:
                DialogHelper.dialog.dismiss();
                return;
            case 5:
                DialogHelper.dialog.dismiss();
                return;
            case 6:
                DialogHelper.dialog.dismiss();
                return;
            case 7:
                DialogHelper.dialog.dismiss();
                return;
            case 8:
                DialogHelper.dialog.dismiss();
                return;
            case 9:
                DialogHelper.dialog.dismiss();
                return;
            case 10:
                DialogHelper.dialog.dismiss();
                return;
            case 11:
                DialogHelper.dialog.dismiss();
                return;
            case 12:
                DialogHelper.dialog.dismiss();
                return;
            case 13:
                DialogHelper.dialog.dismiss();
                return;
            case 14:
                DialogHelper.dialog.dismiss();
                return;
            case 15:
                DialogHelper.dialog.dismiss();
                return;
            // Negative modes and modes above 15 land here and still dismiss, so no value of mode
            // leaves the dialog open.
            default:
                DialogHelper.dialog.dismiss();
                return;
        }
    }
}
