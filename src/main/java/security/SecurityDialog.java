/*
 * Holds the state for one of two dialogs. The first constructor builds and shows the parental
 * lock. The second serves a player's list dialog, whose Dialog the player stores later. Listeners
 * receive this object and read its public fields, most of them typed Object.
 */
package security;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;

import app.ui.listener.DialogDismissListener;
import app.ui.listener.PasswordVerifiedCallback;
import app.ui.listener.ReportPostListener;
import cydaza.pro.R;
import settings.AccountSettings;

/**
 * A dialog bound to a screen, in two roles.
 * (activity, position, callback): the parental lock. It asks for the parental password and, when
 * it matches the stored adult_password, calls callback.onPasswordVerified() (ReportPostListener
 * does the check). It shows itself.
 * (activity, listener, kind): the holder of a player's list dialog (episodes, channels). The
 * player builds the Dialog into dialog when the list is opened; a row click reaches listener.
 */
public final class SecurityDialog {
    public final int kind;
    /** The screen the dialog belongs to. */
    public final Object activity;
    /** The dialog showing now (built here for the lock, by the player for the lists). */
    public Object dialog;
    /** The account whose parental password is checked. */
    public final Object account;
    /** PasswordVerifiedCallback of the lock. */
    public final Object callback;
    /** The list's row listener (EpisodeSelectListener, LivePlayerCallback). */
    public final Object listener;
    /** The row the lock guards. */
    public final int position;

    public SecurityDialog(Activity activity, int position, PasswordVerifiedCallback callback) {
        // Kind 0 marks the lock; the list role takes its kind from the caller.
        this.kind = 0;
        this.activity = activity;
        this.position = position;
        this.callback = callback;
        this.listener = null;
        this.account = new AccountSettings(activity);
        // Called last, after every final field is set, because the listeners built there are given
        // this object.
        showLock(activity);
    }

    public SecurityDialog(Activity activity, Object listener, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.listener = listener;
        // The list role has no guarded row, callback or account: position is -1 and the others are
        // null. No dialog exists until the player stores one.
        this.position = -1;
        this.callback = null;
        this.account = null;
    }

    private void showLock(Activity activity) {
        Dialog d = new Dialog(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_password);
        this.dialog = d;
        EditText input = d.findViewById(R.id.et_dialog_password);
        d.findViewById(R.id.btn_dialog_ok).setOnClickListener(new ReportPostListener(this, input, activity, 0));
        d.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new DialogDismissListener(this, 0));
        // When the activity is finishing, the lock is built and stored but not shown.
        if (!activity.isFinishing()) {
            d.show();
        }
    }
}
