package app.ui.listener;

/**
 * Used by ConfirmDismissListener, which calls it after the shared dialog is dismissed.
 */
public interface ConfirmCallback {
    // Called when the dialog's button is pressed.
    void onConfirm();
}
