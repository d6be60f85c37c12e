package app.ui.listener;

/**
 * Used by ActionDismissListener, which calls it before or after dismissal depending on the mode.
 */
public interface AcceptCallback {
    // Called when the dialog's button is pressed.
    void onConfirm();
}
