package app.ui.listener;

public interface OrderSavedCallback {
    // 並び順を保存した後に呼ばれる
    void onOrderSaved();
}
