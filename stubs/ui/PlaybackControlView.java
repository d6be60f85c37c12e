// Stand-in for media3's PlayerControlView (not served here), under the name the code gives it: a plain frame
// for the controller's buttons, which the layouts place inside it.
package ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlaybackControlView extends FrameLayout {
    public PlaybackControlView(Context context) {
        super(context);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
