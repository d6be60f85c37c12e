/*
 * Builds and shows the report form, and later closes it. show stores the form in dialog. Cancel
 * calls handleClick, and the send path ends in complete, which closes the spinner before the form.
 * The account, API client and spinner are created once per controller, typed as Object and cast
 * where used.
 */
package report;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiClient;
import app.ui.listener.ControllerClickListener;
import app.ui.listener.ReportPostListener;
import cydaza.pro.R;
import dialog.LoadingDialog;
import settings.AccountSettings;

/**
 * "Report a problem" for a movie, a series or the app. show(subject) opens the form; its send
 * button (ReportPostListener) posts the reason with the subject to the app's panel through
 * ApiBackgroundTask, which shows progressDialog and calls complete() at the end.
 */
public final class ReportController {
    public final Object activity;
    /** The account (user name and token sent with the report). */
    public final Object account;
    /** The panel request builder. */
    public final Object api;
    /** Spinner while the report is sent. */
    public final Object progressDialog;
    /** The form showing now. */
    public Dialog dialog;

    public ReportController(Activity activity) {
        this.activity = activity;
        this.account = new AccountSettings(activity);
        this.api = new ApiClient(11, activity);
        // Made here rather than in show, so this one spinner is the instance complete later checks
        // and dismisses.
        this.progressDialog = new LoadingDialog(activity);
    }

    /** Opens the form for subject (e.g. "Movies - name"). */
    public void show(String subject) {
        Activity owner = (Activity) activity;
        Dialog d = new Dialog(owner);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_report);
        // Kept before the buttons are wired, so handleClick finds this form whichever listener
        // calls it.
        this.dialog = d;
        ((TextView) d.findViewById(R.id.tv_dialog_title)).setText(subject);
        EditText reason = d.findViewById(R.id.et_report);
        d.findViewById(R.id.btn_dialog_send).setOnClickListener(new ReportPostListener(this, reason, subject));
        d.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new ControllerClickListener(this, 0));
        // When the activity is finishing, the form is built and stored but never shown, and
        // handleClick then finds it not showing and does nothing.
        if (!owner.isFinishing()) {
            d.show();
        }
    }

    /** The form's cancel button: closes it. */
    public void handleClick() {
        // Does nothing before show has run, or once the form is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The report was sent (or failed): the spinner and the form close. */
    public void complete() {
        LoadingDialog spinner = (LoadingDialog) progressDialog;
        if (spinner.isShowing()) {
            spinner.dismiss();
        }
        handleClick();
    }
}
