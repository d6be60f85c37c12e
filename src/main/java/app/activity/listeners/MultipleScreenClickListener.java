/*
 * Click handler for the multi-screen layout. Modes 0 to 3 ask the activity to pick a channel with
 * request codes 101 to 104, and the remaining modes select screens 1 to 4.
 */
package app.activity.listeners;

import android.view.View;

import cydaza.pro.activity.MultipleScreenActivity;

public final class MultipleScreenClickListener implements View.OnClickListener {
    public final int mode;
    public final MultipleScreenActivity activity;

    public MultipleScreenClickListener(MultipleScreenActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The request code is mode plus 101, so mode 2 passes 103. The screen number is mode minus
        // 3 for modes 4 to 6, and every other value, negatives included, falls to screen 4.
        switch (mode) {
            case 0:
                activity.pickChannel(101);
                return;
            case 1:
                activity.pickChannel(102);
                return;
            case 2:
                activity.pickChannel(103);
                return;
            case 3:
                activity.pickChannel(104);
                return;
            case 4:
                activity.selectScreen(1);
                return;
            case 5:
                activity.selectScreen(2);
                return;
            case 6:
                activity.selectScreen(3);
                return;
            default:
                activity.selectScreen(4);
                return;
        }
    }
}
