// Stand-in for material's SideSheetBehavior (not served here): the sheet view (viewRef), its state
// and drag helper; startSettling() moves the sheet to a state, setStateInternal() records it.
package com.google.android.material.sidesheet;

import android.view.View;

import java.lang.ref.WeakReference;

import drag.DragHelper;

public class SideSheetBehavior {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_HIDDEN = 5;
    public WeakReference<View> viewRef = new WeakReference<>(null);
    public DragHelper viewDragHelper;
    public int state = STATE_HIDDEN;

    /** Shows (expanded) or hides the sheet at once, then records the state. */
    public void startSettling(View sheet, int state, boolean animate) {
        // Ignores animate and skips settling; material's slides the sheet with its drag helper.
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
        setStateInternal(state);
    }

    public void setStateInternal(int state) {
        this.state = state;
    }
}
