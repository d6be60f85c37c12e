/*
 * Writes one sort-order flag to the LocalStore's preferences, with option choosing the key: 1 for
 * live_order, 2 for movie_order, 3 for series_order. Mode 0 writes false, and the other mode
 * writes the Boolean held in target.value. Both modes then call the OrderSavedCallback and close
 * the dialog.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import dialog.OrderSettingDialog;
import storage.LocalStore;

// Saves the sort order setting.
public final class OrderSaveListener implements View.OnClickListener {
    public final OrderSettingDialog target;
    public final int option;
    public final int mode;

    public OrderSaveListener(OrderSettingDialog t, int o, int mode) {
        this.target = t;
        this.option = o;
        this.mode   = mode;
    }

    @Override
    public void onClick(View ignored) {
        switch (mode) {
            // Mode 0 resets the chosen flag to false whatever target.value holds.
            case 0: {
            LocalStore store = (LocalStore) target.store;
            // An option other than 1, 2 or 3 writes nothing but still fires the callback and
            // closes the dialog.
            if (option == 1) {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                editor.putBoolean("live_order", false);
                editor.apply();
            } else if (option == 2) {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                editor.putBoolean("movie_order", false);
                editor.apply();
            } else if (option == 3) {
                SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                editor.putBoolean("series_order", false);
                editor.apply();
            }
            ((OrderSavedCallback) target.callback).onOrderSaved();
            Dialog dialog = (Dialog) target.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
            }
            default: {
                LocalStore store = (LocalStore) target.store;
                if (option == 1) {
                    // target.value must hold a Boolean; with option 1 and true stored, live_order
                    // becomes true.
                    boolean value = (Boolean) target.value;
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                    editor.putBoolean("live_order", value);
                    editor.apply();
                } else if (option == 2) {
                    boolean value = (Boolean) target.value;
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                    editor.putBoolean("movie_order", value);
                    editor.apply();
                } else if (option == 3) {
                    boolean value = (Boolean) target.value;
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) store.editor;
                    editor.putBoolean("series_order", value);
                    editor.apply();
                }
                ((OrderSavedCallback) target.callback).onOrderSaved();
                Dialog d = (Dialog) target.dialog;
                if (d != null && d.isShowing()) {
                    d.dismiss();
                }
                return;
            }
        }
    }
}
