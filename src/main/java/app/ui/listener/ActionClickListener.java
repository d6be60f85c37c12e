package app.ui.listener;

import android.view.View;

import security.PasswordDialog;

// Click handler for the target's button.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * The target and mode are stored unchanged; a click never uses the view it came from.
     */
    public final PasswordDialog target;
    public final int mode;

    public ActionClickListener(PasswordDialog target, int mode) {
        this.target = target; 
        this.mode   = mode;
    }

    @Override
    public void onClick(View ignored) {
        // Both modes call target.close(), so the mode value does not change what a click does.
        switch (mode) {
            case 0:
                target.close();
                return;
            default:
                target.close();
                return;
        }
    }
}
