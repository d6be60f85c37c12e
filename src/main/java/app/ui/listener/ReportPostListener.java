/*
 * The constructor decides which job the button does. The SecurityDialog overload sets mode 0,
 * which checks a typed password against the stored one. The ReportController overload sets mode 1,
 * which posts a report. owner and extra are stored as Object, and each branch casts them back to
 * the types its constructor accepted, so mode and field types always agree.
 */
package app.ui.listener;

import settings.AccountSettings;
import security.SecurityDialog;
import report.ReportController;
import util.NetworkUtils;
import helper.ContextHelper;
import api.ApiClient;
import okhttp3.RequestBody;
import app.tasks.ApiBackgroundTask;
import cydaza.pro.R;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

// Checks the entered password, or sends the report.
public final class ReportPostListener implements View.OnClickListener {
    public final Object owner;
    public final EditText input;
    public final Object extra;
    public final int mode;

    public ReportPostListener(ReportController o, EditText i, String e) {
        this.owner = o; 
        this.input = i; 
        this.extra = e;
        this.mode  = 1; // reportPost
    }

    public ReportPostListener(SecurityDialog o, EditText i, Context e, int modeCheck) {
        this.owner = o;
        this.input = i;
        this.extra = e;
        this.mode  = 0; // checkPassword
    }

    @Override
    public void onClick(View ignored) {
        switch (mode) {
            case 0: {
                SecurityDialog d = (SecurityDialog) owner;
                EditText et = input;
                Context ctx = (Context) extra;
                // Checks whether the input is empty.
                if (et.getText().toString().trim().isEmpty()) {
                    // Empty or all-space input gets err_must, and nothing is compared.
                    et.setError(ctx.getString(R.string.err_must));
                    et.requestFocus();
                } else {
                    // Compares it with the saved password.
                    if (((AccountSettings) d.account).getAdultPassword().equals(et.getText().toString())) {
                        ((PasswordVerifiedCallback) d.callback).onPasswordVerified();
                        // On a match the callback runs first, then the dialog closes if it is
                        // still showing.
                        Dialog dialog = (Dialog) d.dialog;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } else {
                        // A mismatch keeps the dialog open, with an error on the field and focus
                        // returned to it.
                        et.setError(ctx.getString(2131951787));
                        et.requestFocus();
                    }
                }
                return;
            }
            default: {
                ReportController controller = (ReportController) owner;
                EditText io = input;
                // controller.activity must be an Activity, since it supplies the strings, the
                // network check and the toast.
                Activity activity = (Activity) controller.activity;
                // Checks whether the input is empty.
                if (io.getText().toString().trim().isEmpty()) {
                    io.setError(activity.getString(R.string.err_report_must));
                    io.requestFocus();
                } else {
                    // The reason is sent untrimmed, so only input that is entirely blank is
                    // rejected.
                    String reason = io.getText().toString();
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        ContextHelper helper = new ContextHelper(controller);
                        AccountSettings account = (AccountSettings) controller.account;

                        // Builds a post_report request from the String given to the constructor,
                        // the typed reason and the account's user and token.
                        RequestBody c = ((ApiClient) controller.api).request("post_report",
                                              (String) extra,
                                              reason,
                                              account.getUser(),
                                              account.getToken());

                        // The request runs in ApiBackgroundTask with a ContextHelper wrapping the
                        // controller, so the click returns at once and the field is not cleared
                        // here.
                        new ApiBackgroundTask(helper, c).execute();
                    } else {
                        // With no network the report is not sent and a short toast shows
                        // error_network.
                        Toast.makeText(activity, activity.getString(R.string.error_network), Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
        }
    }
}
