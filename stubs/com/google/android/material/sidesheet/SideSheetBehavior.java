// Stand-in for material's SideSheetBehavior (not served here): the sheet view (p), its state (h)
// and drag helper (i); t() moves the sheet to a state, r() records it.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

import drag.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;
    public WeakReference<View> p = new WeakReference<>(null);
    public DragHelper i;
    public int h = STATE_HIDDEN;

    /** Shows (expanded) or hides the sheet at once, then records the state. */
    public void t(View sheet, int state, boolean animate) {
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        r(state);
    }

    public void r(int state) {
        h = state;
    }
}
