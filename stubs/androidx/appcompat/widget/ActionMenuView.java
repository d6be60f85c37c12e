// Stand-in for androidx.appcompat's ActionMenuView (not served here): only the two listener fields
// (mOnMenuItemClickListener, mMenuBuilderCallback) that DelegatingCallback reads.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import menu.MenuCallback;
import widget.ItemClickListener;

/**
 * Extends the framework LinearLayout, where androidx's ActionMenuView extends LinearLayoutCompat;
 * no menu is built or shown.
 */
public class ActionMenuView extends LinearLayout {
    /**
     * Public here; androidx keeps both private, set through setOnMenuItemClickListener and
     * setMenuCallbacks.
     */
    public ItemClickListener mOnMenuItemClickListener;
    public MenuCallback mMenuBuilderCallback;

    public ActionMenuView(Context context) {
        super(context);
    }
}
