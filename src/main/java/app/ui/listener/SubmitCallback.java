package app.ui.listener;

/**
 * Used by SubmitDismissListener, which calls it after the shared dialog is dismissed.
 */
public interface SubmitCallback {
    // ダイアログのボタンが押されたときに呼ばれる
    void onSubmit();
}
