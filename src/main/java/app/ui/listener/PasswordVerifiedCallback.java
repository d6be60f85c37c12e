package app.ui.listener;

/**
 * Invoked through SecurityDialog.callback after a match, before the dialog closes.
 */
public interface PasswordVerifiedCallback {
    // パスワードが一致したときに呼ばれる
    void onPasswordVerified();
}
