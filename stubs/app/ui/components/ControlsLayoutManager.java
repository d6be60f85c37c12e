// Stand-in for media3-ui's PlayerControlViewLayoutManager (library internal, not served here): the
// views, animators and state its posted layout steps use.
package app.ui.components;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ControlsLayoutManager {
    public View root;
    public View minimalControls;
    public View bottomBar;
    public View overflowButton;
    public View leadingView;
    public View extraControlsView;
    public ViewGroup basicControls;
    public ViewGroup extraControls;
    public boolean isMinimalMode;
    public int state;
    public final ArrayList<View> controlViews = new ArrayList<>();
    public final ValueAnimator hideExtraControlsAnimator = new ValueAnimator();
    public final ValueAnimator showExtraControlsAnimator = new ValueAnimator();
    public final AnimatorSet hideMainBarAnimator = new AnimatorSet();
    public final AnimatorSet hideProgressBarAnimator = new AnimatorSet();
    public final AnimatorSet hideAllBarsAnimator = new AnimatorSet();
    public final Runnable hideAction = new ViewUpdateRunnable(this, 6);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static boolean shouldHideInMinimalMode(View view) {
        // Always true here, whereas the library hides only certain control ids in minimal mode.
        return true;
    }

    public static int getWidthWithMargins(View view) {
        if (view == null) {
            return 0;
        }
        int width = view.getWidth();
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            width += params.leftMargin + params.rightMargin;
        }
        return width;
    }

    public void updateLayout() {
        if (root != null) {
            // Only requests a new layout, while the library's version also works out which
            // controls fit.
            root.requestLayout();
        }
    }

    public void scheduleAction(Runnable action, long delayMs) {
        handler.postDelayed(action, delayMs);
    }

    public void setState(int state) {
        this.state = state;
    }
}
