/*
 * Adds three things to the media player view: a message line, a swipe on the left half that sets
 * window brightness, and two small helpers for the screens. Touches go first to a GestureDetector.
 * Its scroll callback decides once per gesture whether to take the gesture. From then on it feeds
 * every scroll to BrightnessControl and writes the percentage into the message line. onTouchEvent
 * keeps the whole gesture away from PlayerView while it runs. On release it schedules
 * hideRunnable, so the percentage clears like the volume readout.
 */
package cydaza.pro.util.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import gesture.BrightnessControl;

/**
 * The players' view. On top of PlayerView it shows the volume readout (text with a sound on/off
 * icon, highlighted while the loudness boost is on) that the volume keys drive and hideRunnable
 * clears, takes vertical swipes on its left half as brightness changes, and reports whether the
 * controller is fully shown (then the screens leave the keys to it).
 */
public class CustomPlayerView extends PlayerView {
    /** The message text: volume readout, resize mode, custom error message. */
    public final TextView messageView;
    /** Clears the readout (posted 800 ms after a volume key). */
    public final Runnable hideRunnable = new app.home.DeferredTask(8, this);
    /** Volume-up presses in a row that left the system volume unchanged. */
    public int volumeKeyRepeats;

    /**
     * Null until setBrightnessControl is called; while it is null every scroll is refused, so
     * swipes go to PlayerView.
     */
    private BrightnessControl brightnessControl;
    private final GestureDetector gestureDetector;
    /**
     * Set on the first scroll that qualifies and cleared on ACTION_UP or ACTION_CANCEL; later
     * scrolls of the same gesture skip the half and direction checks.
     */
    private boolean brightnessGesture;

    public CustomPlayerView(Context context) {
        this(context, null);
    }

    public CustomPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inherited error message view, so text from setCustomErrorMessage lands in the same
        // view that carries the icons and colour set here.
        messageView = errorMessageView;
        // 8 dp converted to pixels, e.g. 16 px at density 2.
        messageView.setCompoundDrawablePadding((int) (8 * context.getResources().getDisplayMetrics().density));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent down, MotionEvent move, float distanceX, float distanceY) {
                if (brightnessControl == null || down == null || getHeight() == 0) return false;
                if (!brightnessGesture) {
                    // Only a drag that started left of the middle and moves more vertically than
                    // horizontally becomes a brightness gesture; otherwise false leaves the touch
                    // to PlayerView.
                    brightnessGesture = down.getX() < getWidth() / 2f && Math.abs(distanceY) > Math.abs(distanceX);
                    if (!brightnessGesture) return false;
                }
                // distanceY is the previous y minus the current y, so dragging up raises the
                // brightness. Dividing by the height makes a full-height drag span the whole
                // range, e.g. 50 px on a 1000 px view adds 0.05.
                float value = brightnessControl.changeBrightness(distanceY / getHeight());
                // The fraction is shown as a whole percent, e.g. 0.424 shows as 42%.
                setCustomErrorMessage(Math.round(value * 100) + "%");
                messageView.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_view, 0, 0, 0);
                return true;
            }
        });
    }

    public void setBrightnessControl(BrightnessControl brightnessControl) {
        this.brightnessControl = brightnessControl;
    }

    /** Sound-on icon when the volume is above zero, muted icon otherwise, beside the readout. */
    public void setIconVolume(boolean volumeOn) {
        messageView.setCompoundDrawablesWithIntrinsicBounds(
                volumeOn ? android.R.drawable.ic_lock_silent_mode_off : android.R.drawable.ic_lock_silent_mode, 0, 0, 0);
    }

    /** Highlights the readout while the loudness boost is above the system maximum. */
    public void setHighlight(boolean highlight) {
        messageView.setTextColor(highlight ? Color.rgb(255, 193, 7) : Color.WHITE);
    }

    /** Whether the controller is fully shown; the screens then leave the keys to it. */
    public boolean f() {
        return isControllerFullyVisible();
    }

    /** Lays the video frame out again after a resize-mode change. */
    public void k() {
        requestLayout();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // The release ends the gesture and is consumed, so PlayerView never treats it as a
            // tap; the readout clears 800 ms later.
            if (brightnessGesture) {
                brightnessGesture = false;
                postDelayed(hideRunnable, 800L);
                return true;
            }
        }
        // Moves in the middle of a brightness gesture never reach PlayerView.
        if (brightnessGesture) return true;
        return super.onTouchEvent(event) || handled;
    }
}
