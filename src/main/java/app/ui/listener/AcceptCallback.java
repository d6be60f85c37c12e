package app.ui.listener;

/**
 * Used by ActionDismissListener, which calls it before or after dismissal depending on the mode.
 */
public interface AcceptCallback {
    // ダイアログのボタンが押されたときに呼ばれる
    void onConfirm();
}
