package app.ui.listener;

import app.activity.listeners.DispatchHandler;
import popup.DialogHelper;

import android.view.View;

// Reports the selected number and closes the dialog.
public final class RatingClickListener implements View.OnClickListener {
    public final DispatchHandler target;
    public final int mode;

    public RatingClickListener(DispatchHandler target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View ignored) {
        // The mode maps to the number passed on: 0→1, 1→2, 2→3, 3→4, and any other mode to 5.
        // DialogHelper.dialog must be non-null, since it is dismissed unchecked.
        switch (mode) {
            case 0:
                target.onScreenSelected(1);
                DialogHelper.dialog.dismiss();
                return;
            case 1:
                target.onScreenSelected(2);
                DialogHelper.dialog.dismiss();
                return;
            case 2:
                target.onScreenSelected(3);
                DialogHelper.dialog.dismiss();
                return;
            case 3:
                target.onScreenSelected(4);
                DialogHelper.dialog.dismiss();
                return;
            default:
                target.onScreenSelected(5);
                DialogHelper.dialog.dismiss();
                return;
        }
    }
}
