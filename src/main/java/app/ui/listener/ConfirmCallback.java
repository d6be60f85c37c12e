package app.ui.listener;

/**
 * Used by ConfirmDismissListener, which calls it after the shared dialog is dismissed.
 */
public interface ConfirmCallback {
    // ダイアログのボタンが押されたときに呼ばれる
    void onConfirm();
}
