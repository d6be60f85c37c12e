package app.ui.listener;

/**
 * Used by SubmitDismissListener, which calls it after the shared dialog is dismissed.
 */
public interface SubmitCallback {
    // Called when the dialog's button is pressed.
    void onSubmit();
}
