// Stand-in for media3-ui's DefaultTimeBar (library, not served here): the scrubber state that the
// control layout manager toggles.
package app.ui.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws nothing and handles no touch, unlike DefaultTimeBar.
 */
public class TimeBar extends View {
    public final Rect seekBounds = new Rect();
    public final ValueAnimator scrubberAnimator = new ValueAnimator();
    public boolean scrubberHidden;
    public float scrubberScale = 1.0f;

    public TimeBar(Context context) {
        super(context);
    }
}
