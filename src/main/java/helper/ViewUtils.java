/*
 * Static helper for dialog windows; a null dialog, or one without a window, is ignored.
 */
package helper;

import android.app.Dialog;
import android.view.Window;

/** View helpers of the player dialogs. */
public final class ViewUtils {
    /**
     * Static members only; never instantiated.
     */
    private ViewUtils() {
    }

    /** Sets the dialog window's background to a drawable or color resource (e.g. transparent). */
    public static void setWindowBackground(Dialog dialog, int resId) {
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(resId);
        }
    }
}
