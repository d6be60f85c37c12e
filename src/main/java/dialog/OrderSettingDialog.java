/*
 * Builds and shows the dialog inside the constructor, so creating the object is all a screen does.
 * It reads the stored flag for the type into value. It then wires two ColorToggleListeners that
 * share this object and both option views, and fires one at once to mark the current choice.
 * OrderSaveListener also receives this object, so whatever value holds when save is tapped is what
 * it works with.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import app.ui.listener.ColorToggleListener;
import app.ui.listener.OrderSaveListener;
import app.ui.listener.OrderSavedCallback;
import cydaza.pro.R;
import storage.LocalStore;

/**
 * Sort order of one catalogue section: type 1 live TV (live_order), 2 movies (movie_order),
 * 3 series (series_order). The flag is true for "newest first" (the lists reversed). Tapping an
 * option selects it (ColorToggleListener); save stores the selection and calls
 * callback.onOrderSaved() (OrderSaveListener). The dialog shows itself.
 */
public final class OrderSettingDialog {
    public final int type;
    /** The selected order: TRUE newest first, FALSE oldest first. */
    public Boolean value;
    /** The catalogue store holding the order flags. */
    public final Object store;
    /** OrderSavedCallback of the screen. */
    public final Object callback;
    public final Object dialog;

    public OrderSettingDialog(Activity activity, int type, OrderSavedCallback callback) {
        this.type = type;
        this.callback = callback;
        LocalStore localStore = new LocalStore(activity, 11);
        this.store = localStore;
        // Any type other than 1 or 2 reads the series flag.
        if (type == 1) {
            this.value = localStore.isLiveOrderReversed();
        } else if (type == 2) {
            this.value = localStore.isMovieOrderReversed();
        } else {
            this.value = localStore.isSeriesOrderReversed();
        }
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_order);
        this.dialog = d;
        TextView desc = d.findViewById(R.id.tv_order_desc);
        TextView asc = d.findViewById(R.id.tv_order_asc);
        // The last argument tells the two listeners apart: 0 for newest first, 1 for oldest first.
        // A null flag counts as oldest first in the initial selection below.
        ColorToggleListener selectDesc = new ColorToggleListener(this, desc, activity, asc, 0);
        ColorToggleListener selectAsc = new ColorToggleListener(this, desc, activity, asc, 1);
        desc.setOnClickListener(selectDesc);
        asc.setOnClickListener(selectAsc);
        // Shows the stored order as selected.
        (Boolean.TRUE.equals(value) ? selectDesc : selectAsc).onClick(null);
        d.findViewById(R.id.btn_dialog_save).setOnClickListener(new OrderSaveListener(this, type, 1));
        // Cancel only dismisses; nothing is written.
        d.findViewById(R.id.btn_dialog_cancel).setOnClickListener(v -> d.dismiss());
        // When the activity is finishing the dialog is still built and wired but never shown.
        if (!activity.isFinishing()) {
            d.show();
        }
    }
}
