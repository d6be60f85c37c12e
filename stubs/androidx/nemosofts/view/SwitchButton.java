// Stand-in for the nemosofts SwitchButton (not served here): a plain on/off switch. redraw() is the
// posted step that redraws it.
package androidx.nemosofts.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SwitchButton extends Switch {
    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void redraw(SwitchButton button) {
        button.invalidate();
    }
}
