// Stand-in for the nemosofts ToggleView (not served here): a plain toggle button. redraw() is the
// posted step that redraws it.
package androidx.nemosofts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class ToggleView extends ToggleButton {
    public ToggleView(Context context) {
        super(context);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void redraw(ToggleView view) {
        view.invalidate();
    }
}
