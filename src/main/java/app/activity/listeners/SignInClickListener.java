/*
 * Handles three click actions on the sign-in screen, chosen by kind. Kind 0 opens the playlist URL
 * for this device through an ACTION_VIEW intent, kind 1 validates the login form and starts a
 * LoginTask, and any other kind returns to the user list. Validation marks each bad field with an
 * error and moves focus to one of them. Only a form with no errors and an available network starts
 * the login, whose result goes to a DispatchHandler of kind 5.
 */
package app.activity.listeners;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import config.AppConfig;
import app.model.ServerItem;
import app.loader.LoginTask;
import cydaza.pro.R;
import cydaza.pro.activity.SignInActivity;
import cydaza.pro.activity.UsersListActivity;
import util.NetworkUtils;

public final class SignInClickListener implements View.OnClickListener {

    public final SignInActivity activity;
    public final int kind;

    public SignInClickListener(SignInActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The device id is appended directly to the configured URL string.
                intent.setData(Uri.parse(activity.getString(R.string.playlist_url) + activity.deviceId));
                activity.startActivity(intent);
                break;
            case 1:
                // Old errors are cleared first, so only this attempt's problems show.
                activity.usernameInput.setError(null);
                activity.passwordInput.setError(null);
                activity.noteInput.setError(null);
                // When the form is hidden, the host comes from the server selected in dnsAdapter,
                // or a default when that server's url is empty.
                if (activity.formContainer.getVisibility() == View.GONE) {
                    if (((ServerItem) activity.dnsAdapter.items.get(activity.dnsAdapter.selectedIndex)).url.isEmpty()) {
                        activity.urlInput.setText(cydaza.pro.util.Hosts.url("https://server.example"));
                    } else {
                        activity.urlInput.setText(((ServerItem) activity.dnsAdapter.items.get(activity.dnsAdapter.selectedIndex)).url);
                    }
                }
                String note = activity.noteInput.getText().toString();
                String username = activity.usernameInput.getText().toString();
                String password = activity.passwordInput.getText().toString();
                String url = activity.urlInput.getText().toString();
                boolean hasError = false;
                View requestFocus = null;
                // Each failing check overwrites requestFocus, so focus lands on the last failing
                // field in the order password, username, host.
                if (TextUtils.isEmpty(password)) {
                    activity.passwordInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_required)));
                    requestFocus = activity.passwordInput;
                    hasError = true;
                }
                if (!TextUtils.isEmpty(password) && password.isEmpty()) {
                    activity.passwordInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_invalid)));
                    requestFocus = activity.passwordInput;
                    hasError = true;
                }
                // A password ending in a space is rejected.
                if (activity.passwordInput.getText().toString().endsWith(" ")) {
                    activity.passwordInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_end_space)));
                    requestFocus = activity.passwordInput;
                    hasError = true;
                }
                if (TextUtils.isEmpty(username)) {
                    activity.usernameInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_required)));
                    requestFocus = activity.usernameInput;
                    hasError = true;
                } else if (TextUtils.isEmpty(note)) {
                    activity.noteInput.setText(activity.usernameInput.getText().toString());
                }
                if (TextUtils.isEmpty(url)) {
                    activity.urlInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_required)));
                    requestFocus = activity.urlInput;
                    hasError = true;
                }
                // A host that contains any blacklisted url as a substring is rejected with a
                // toast. This check leaves requestFocus unchanged, so a blacklist hit on its own
                // moves focus nowhere.
                if (!AppConfig.blacklist.isEmpty()) {
                    for (int i = 0; i < AppConfig.blacklist.size(); i++) {
                        if (activity.urlInput.getText().toString().contains(((ServerItem) AppConfig.blacklist.get(i)).url)) {
                            hasError = true;
                            toast.ToastUtils.show(activity, "Blacklist", Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                }
                if (hasError) {
                    if (requestFocus != null) {
                        requestFocus.requestFocus();
                    }
                } else if (NetworkUtils.isNetworkAvailable(activity)) {
                    // A kind-5 DispatchHandler receives the task's result, and the credentials are
                    // built by apiClient from the username and password fields.
                    DispatchHandler handler = new DispatchHandler(5, activity);
                    LoginTask loginTask = new LoginTask(handler, activity.urlInput.getText().toString(), activity.apiClient.createCredentials(activity.usernameInput.getText().toString(), activity.passwordInput.getText().toString()));
                    loginTask.execute(new String[0]);
                } else {
                    toast.ToastUtils.show(activity, activity.getString(R.string.disable_internet), Toast.LENGTH_SHORT);
                }
                break;
            default:
                Intent intent2 = new Intent(activity, UsersListActivity.class);
                // With FLAG_ACTIVITY_CLEAR_TOP an existing user list in the stack
                // is reused and the screens above it are closed, and this screen then finishes
                // itself.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent2.putExtra("from", "");
                activity.startActivity(intent2);
                activity.finish();
                break;
        }
    }
}
