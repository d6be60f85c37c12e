/*
 * Posted or run by a ControlsLayoutManager to apply its layout and visibility state. Mode 0 relays
 * out the controls. Mode 1 applies minimal mode to visibility, margins and the time bar's
 * scrubber. Mode 2 moves buttons between the basic and extra rows to fit the available width.
 * Modes 3 to 5 start hide animators, and any other mode sets state 2. All modes read and change
 * the manager's views and fields, so they belong on the UI thread.
 */
package app.ui.components;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * One Runnable type for several control-layout tasks, with mode choosing the task.
 */
public final class ViewUpdateRunnable implements Runnable {
    /**
     * Values above 5 all take the default branch.
     */
    public final int mode;
    public final ControlsLayoutManager owner;

    public ViewUpdateRunnable(ControlsLayoutManager owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0:
                owner.updateLayout();
                return;

            case 1:
                ControlsLayoutManager manager = this.owner;
                View minimalView = manager.minimalControls;
                if (minimalView != null) {
                    minimalView.setVisibility(manager.isMinimalMode ? View.VISIBLE : View.INVISIBLE);
                }
                View rootView = manager.root;
                View bottomBar = manager.bottomBar;
                if (bottomBar != null) {
                    int dimensionPixelSize = rootView.getResources().getDimensionPixelSize(2131166143);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) bottomBar.getLayoutParams();
                    if (marginLayoutParams != null) {
                        // The bottom bar loses its bottom margin in minimal mode and gets the
                        // dimension resource's size otherwise.
                        marginLayoutParams.bottomMargin = manager.isMinimalMode ? 0 : dimensionPixelSize;
                        bottomBar.setLayoutParams(marginLayoutParams);
                    }
                    if (bottomBar instanceof TimeBar) {
                        TimeBar timeBar = (TimeBar) bottomBar;
                        boolean minimalMode = manager.isMinimalMode;
                        Rect rect = timeBar.seekBounds;
                        // Any running scrubber animation is cancelled first, so it cannot
                        // overwrite the values set here. Minimal mode hides the scrubber at scale
                        // 0. State 1 leaves it unhidden but at scale 0, state 3 leaves it
                        // untouched, and other states show it at full scale. Only the seek bounds
                        // are redrawn.
                        if (minimalMode) {
                            ValueAnimator valueAnimator = timeBar.scrubberAnimator;
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            timeBar.scrubberHidden = true;
                            timeBar.scrubberScale = 0.0f;
                            timeBar.invalidate(rect);
                        } else {
                            int state = manager.state;
                            if (state != 1) {
                                if (state != 3) {
                                    ValueAnimator valueAnimator = timeBar.scrubberAnimator;
                                    if (valueAnimator.isStarted()) {
                                        valueAnimator.cancel();
                                    }
                                    timeBar.scrubberHidden = false;
                                    timeBar.scrubberScale = 1.0f;
                                    timeBar.invalidate(rect);
                                }
                            } else {
                                ValueAnimator valueAnimator = timeBar.scrubberAnimator;
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                timeBar.scrubberHidden = false;
                                timeBar.scrubberScale = 0.0f;
                                timeBar.invalidate(rect);
                            }
                        }
                    }
                }
                for (View child : (ArrayList<View>) manager.controlViews) {
                    // In minimal mode a control is hidden only if shouldHideInMinimalMode accepts
                    // it; outside minimal mode every control is shown.
                    child.setVisibility((manager.isMinimalMode && ControlsLayoutManager.shouldHideInMinimalMode(child)) ? View.INVISIBLE : View.VISIBLE);
                }
                View backgroundView = rootView.findViewById(2131427635);
                if ((backgroundView instanceof ViewGroup) && ((ViewGroup) backgroundView).getChildCount() > 0) {
                    ((ViewGroup) backgroundView).getChildAt(0).setVisibility(!manager.isMinimalMode ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
                return;

            case 2:
                ControlsLayoutManager layoutManager = this.owner;
                ViewGroup basicControls = layoutManager.basicControls;
                if (basicControls == null) {
                    return;
                }
                ViewGroup extraControls = layoutManager.extraControls;
                if (extraControls == null) {
                    return;
                }
                View container = layoutManager.root;
                // Usable width is the root's width minus its horizontal padding: 1080 with 24 on
                // each side gives 1032.
                int width = (container.getWidth() - container.getPaddingLeft()) - container.getPaddingRight();
                // Move everything except the last extra control back into the basic row
                while (extraControls.getChildCount() > 1) {
                    // Taking the child just before the last and inserting it at the front of the
                    // basic row restores the original order. Extra [A, B, L] becomes basic [A, B,
                    // …] with only L left.
                    int moveIndex = extraControls.getChildCount() - 2;
                    View childAt = extraControls.getChildAt(moveIndex);
                    extraControls.removeViewAt(moveIndex);
                    basicControls.addView(childAt, 0);
                }
                View overflowButton = layoutManager.overflowButton;
                if (overflowButton != null) {
                    overflowButton.setVisibility(View.GONE);
                }
                // The sum covers the leading view and every basic child except the last, which is
                // never measured or moved.
                int totalWidth = ControlsLayoutManager.getWidthWithMargins(layoutManager.leadingView);
                int basicCount = basicControls.getChildCount() - 1;
                for (int i = 0; i < basicCount; i++) {
                    totalWidth += ControlsLayoutManager.getWidthWithMargins(basicControls.getChildAt(i));
                }
                // Once the overflow button is counted, controls are taken from the front until the
                // sum fits. For example, width 1032 and sum 1200 plus 100 for the button gives
                // 1300; removing controls of 150 and 200 leaves 950, so two controls move.
                if (totalWidth > width) {
                    if (overflowButton != null) {
                        overflowButton.setVisibility(View.VISIBLE);
                        totalWidth += ControlsLayoutManager.getWidthWithMargins(overflowButton);
                    }
                    ArrayList overflowViews = new ArrayList();
                    for (int i = 0; i < basicCount; i++) {
                        View candidate = basicControls.getChildAt(i);
                        totalWidth -= ControlsLayoutManager.getWidthWithMargins(candidate);
                        overflowViews.add(candidate);
                        if (totalWidth <= width) {
                            break;
                        }
                    }
                    if (!overflowViews.isEmpty()) {
                        // The moved controls are removed as one block from index 0, where they
                        // were collected. Each is inserted before the extra row's last child,
                        // which keeps their order.
                        basicControls.removeViews(0, overflowViews.size());
                        for (int i = 0; i < overflowViews.size(); i++) {
                            extraControls.addView((View) overflowViews.get(i), extraControls.getChildCount() - 1);
                        }
                        return;
                    }
                    return;
                }
                View extraView = layoutManager.extraControlsView;
                // When everything fits, a visible extra-controls panel is hidden by its animator,
                // unless hiding is already running. The show animator is cancelled first so the
                // two do not compete.
                if (extraView == null || extraView.getVisibility() != View.VISIBLE) {
                    return;
                }
                ValueAnimator hideAnimator = layoutManager.hideExtraControlsAnimator;
                if (hideAnimator.isStarted()) {
                    return;
                }
                layoutManager.showExtraControlsAnimator.cancel();
                hideAnimator.start();
                return;

            case 3:
                this.owner.hideMainBarAnimator.start();
                return;

            case 4:
                this.owner.hideProgressBarAnimator.start();
                return;

            case 5:
                ControlsLayoutManager controls = this.owner;
                controls.hideAllBarsAnimator.start();
                // The hide-all animation starts now, and hideAction is scheduled to run 2000 ms
                // later.
                controls.scheduleAction(controls.hideAction, 2000L);
                return;

            default:
                this.owner.setState(2);
        }
    }
}
