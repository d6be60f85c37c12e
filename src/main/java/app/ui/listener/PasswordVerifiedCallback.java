package app.ui.listener;

/**
 * Invoked through SecurityDialog.callback after a match, before the dialog closes.
 */
public interface PasswordVerifiedCallback {
    // Called when the password matches.
    void onPasswordVerified();
}
