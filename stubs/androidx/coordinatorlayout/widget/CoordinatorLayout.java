// Stand-in for androidx.coordinatorlayout's CoordinatorLayout (library, not served here): a plain
// FrameLayout with the inset fields its window-insets listener keeps.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import compat.Insets;

/**
 * Lays children out as a FrameLayout; androidx's CoordinatorLayout extends ViewGroup and places
 * children through their Behaviors and anchors.
 */
public class CoordinatorLayout extends FrameLayout {
    /**
     * Public and set by no code here; androidx keeps these private and updates them as window
     * insets are applied.
     */
    public Insets mLastInsets;
    public boolean mDrawStatusBarBackground;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
