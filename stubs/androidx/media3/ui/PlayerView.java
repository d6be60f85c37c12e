// Stand-in for media3's PlayerView (not served here): a plain FrameLayout. The children the layout
// puts inside it are the controller: they are shown and hidden together (auto-hide after the
// timeout), and a tap toggles them. It keeps a SubtitleView and a centred message text
// (setCustomErrorMessage). No video surface is drawn here.
package androidx.media3.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import exoplayer.ExoPlayer;

public class PlayerView extends FrameLayout {
    public static final int RESIZE_MODE_FIT = 0, RESIZE_MODE_FIXED_WIDTH = 1, RESIZE_MODE_FIXED_HEIGHT = 2,
            RESIZE_MODE_FILL = 3, RESIZE_MODE_ZOOM = 4;

    protected final SubtitleView subtitleView;
    protected final TextView errorMessageView;
    private ExoPlayer player;
    private ControllerVisibilityListener controllerVisibilityListener;
    private boolean useController = true, controllerAutoShow = true, controllerHideOnTouch = true;
    private boolean controllerVisible;
    private int controllerShowTimeoutMs = 5000;
    private int resizeMode = RESIZE_MODE_FIT;
    public boolean showVrButton, showSubtitleButton, showFastForwardButton = true, showRewindButton = true,
            showNextButton = true, showPreviousButton = true, showShuffleButton;
    private final Runnable hideAction = this::hideController;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        // XML attributes such as resize mode or show timeout are not read here, unlike media3's
        // PlayerView.
        super(context, attrs);
        subtitleView = new SubtitleView(context);
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorMessageView = new TextView(context);
        errorMessageView.setTextColor(Color.WHITE);
        errorMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        errorMessageView.setGravity(Gravity.CENTER);
        errorMessageView.setVisibility(GONE);
        addView(errorMessageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The message stays above the controller children the layout added.
        errorMessageView.bringToFront();
        applyControllerVisibility(false);
    }

    public void setPlayer(ExoPlayer player) {
        this.player = player;
        if (player != null && useController && controllerAutoShow) showController();
    }

    public ExoPlayer getPlayer() {
        return player;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) hideController();
    }

    public void setControllerAutoShow(boolean controllerAutoShow) {
        this.controllerAutoShow = controllerAutoShow;
    }

    public void setControllerHideOnTouch(boolean controllerHideOnTouch) {
        this.controllerHideOnTouch = controllerHideOnTouch;
    }

    public void setControllerShowTimeoutMs(int controllerShowTimeoutMs) {
        // Only stored, so a running auto-hide keeps its old delay; media3 restarts the timeout at
        // once when the controller is shown.
        this.controllerShowTimeoutMs = controllerShowTimeoutMs;
    }

    public void setControllerVisibilityListener(ControllerVisibilityListener listener) {
        this.controllerVisibilityListener = listener;
    }

    /**
     * These show-button setters only store flags; media3 passes each to its controller view.
     */
    public void setShowVrButton(boolean show) {
        showVrButton = show;
    }

    public void setShowSubtitleButton(boolean show) {
        showSubtitleButton = show;
    }

    public void setShowFastForwardButton(boolean show) {
        showFastForwardButton = show;
    }

    public void setShowRewindButton(boolean show) {
        showRewindButton = show;
    }

    public void setShowNextButton(boolean show) {
        showNextButton = show;
    }

    public void setShowPreviousButton(boolean show) {
        showPreviousButton = show;
    }

    public void setShowShuffleButton(boolean show) {
        showShuffleButton = show;
    }

    public SubtitleView getSubtitleView() {
        return subtitleView;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        // Resize mode changes nothing drawn here; media3 applies it to the content frame's aspect
        // ratio.
        requestLayout();
    }

    public int getResizeMode() {
        return resizeMode;
    }

    /** Shows the text in the middle of the player; null or empty hides it. */
    public void setCustomErrorMessage(CharSequence message) {
        errorMessageView.setText(message);
        errorMessageView.setVisibility(message == null || message.length() == 0 ? GONE : VISIBLE);
    }

    public void showController() {
        if (!useController) return;
        removeCallbacks(hideAction);
        if (!controllerVisible) applyControllerVisibility(true);
        // Always schedules the hide; media3 keeps the controller up without a timeout when
        // auto-show is on and playback is idle, ended or paused.
        if (controllerShowTimeoutMs > 0) postDelayed(hideAction, controllerShowTimeoutMs);
    }

    public void hideController() {
        removeCallbacks(hideAction);
        if (controllerVisible) applyControllerVisibility(false);
    }

    public boolean isControllerFullyVisible() {
        return controllerVisible;
    }

    private void applyControllerVisibility(boolean visible) {
        controllerVisible = visible;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != subtitleView && child != errorMessageView) child.setVisibility(visible ? VISIBLE : GONE);
        }
        if (controllerVisibilityListener != null) controllerVisibilityListener.onVisibilityChanged(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!useController || player == null) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (!controllerVisible) showController();
            else if (controllerHideOnTouch) hideController();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** PlayerView.ControllerVisibilityListener. */
    public interface ControllerVisibilityListener {
        void onVisibilityChanged(int visibility);
    }
}
