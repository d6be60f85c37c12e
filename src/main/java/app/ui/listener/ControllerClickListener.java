/*
 * Forwards each click to ReportController.handleClick; the mode 0 branch and the default branch
 * make the same call, so mode does not change the result.
 */
package app.ui.listener;

import report.ReportController;

import android.view.View;

// Passes the click on to the controller.
public final class ControllerClickListener implements View.OnClickListener {
    public final ReportController target;
    public final int mode;

    public ControllerClickListener(ReportController target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View ignored) {
        switch (mode) {
            case 0:
                target.handleClick();
                return;
            default:
                target.handleClick();
                return;
        }
    }
}
