package app.ui.listener;

public interface OrderSavedCallback {
    // Called after the sort order is saved.
    void onOrderSaved();
}
