/*
 * Builds and shows the parental-password form in the constructor. Save is wired to
 * PasswordChangeListener and cancel to ActionClickListener, and both are given this object. The
 * account settings are read once here to decide whether the old-password field appears.
 */
package security;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import app.ui.listener.ActionClickListener;
import app.ui.listener.PasswordChangeListener;
import cydaza.pro.R;
import settings.AccountSettings;

/**
 * The settings' dialog that sets or changes the parental password. The current password is asked
 * for only when one is stored; PasswordChangeListener checks the fields, stores the new password
 * encoded as adult_password and calls close().
 */
public final class PasswordDialog {
    public final Activity activity;
    /** The account settings holding adult_password. */
    public final Object settings;
    public final Dialog dialog;

    /** kind is the caller's tag (9); the dialog shows itself. */
    public PasswordDialog(Activity activity, int kind) {
        this.activity = activity;
        AccountSettings account = new AccountSettings(activity);
        this.settings = account;
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_change_password);
        this.dialog = d;
        EditText oldInput = d.findViewById(R.id.et_old_password);
        EditText newInput = d.findViewById(R.id.et_new_password);
        EditText confirmInput = d.findViewById(R.id.et_confirm_password);
        // With no stored password the old field is hidden, so setting a password for the first
        // time only asks for the new value twice.
        oldInput.setVisibility(account.getAdultPassword().isEmpty() ? View.GONE : View.VISIBLE);
        d.findViewById(R.id.btn_dialog_save).setOnClickListener(
                new PasswordChangeListener(this, oldInput, activity, newInput, confirmInput));
        d.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new ActionClickListener(this, 0));
        // When the activity is finishing, the dialog is built but not shown, and close then finds
        // it not showing.
        if (!activity.isFinishing()) {
            d.show();
        }
    }

    /** Closes the dialog (after a save, and on cancel). */
    public void close() {
        // Checked so that close does nothing when the dialog is already gone or was never shown.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
