/*
 * Acts on a dialog's key events, but only a Back key-down switches the handler back to content and
 * dismisses the dialog.
 */
package app.ui.listener;

import app.activity.listeners.DispatchHandler;

import android.content.DialogInterface;
import android.view.KeyEvent;

// When the Back key is pressed, notifies the target and closes the dialog.
public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final DispatchHandler target;

    public DialogBackKeyListener(DispatchHandler target) {
        this.target = target;
    }
    
    @Override
    public boolean onKey (DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true marks the Back press as consumed; the key-up and all other keys return
        // false and are left to the default handling.
        boolean proceed = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            target.switchToContent();
            dialog.dismiss();
            proceed = true;
        }
        return proceed;
    }
}
