/*
 * Validates a password-change form and stores the result. When the current-password field is
 * visible, it must pass its checks and match the stored adult password before the new and
 * confirmation fields are checked; otherwise only those two fields are checked. Checks run top to
 * bottom, and the first failure sets an error on its field, focuses it and returns, so each click
 * shows at most one error. The password is encoded, written under adult_password and the dialog
 * closed only after all checks pass.
 */
package app.ui.listener;

import settings.AccountSettings;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

import helper.ContextHelper;
import cydaza.pro.R;

import security.PasswordDialog;

// Checks the input and saves the new password; a shown current-password field must match too.
public final class PasswordChangeListener implements View.OnClickListener {
		public final PasswordDialog target; 
		public final EditText oldInput;
		public final EditText newInput;
		public final EditText confirmInput;
		public final Context context;

		public PasswordChangeListener(PasswordDialog t, EditText o,
                     Context c, EditText n,
                     EditText cf) {
				this.target  = t;
				this.oldInput  = o;
          this.context    = c;
				this.newInput    = n;
				this.confirmInput    = cf;
		}

		@Override
		public void onClick(View ignored) {
				// The cast requires target.settings to hold the AccountSettings whose stored password and
				// editor are used below.
				AccountSettings settings = (AccountSettings) target.settings;
				// Each branch assigns this only after all of its checks have passed, so it is
				// never read unassigned.
				String password;

				if ( oldInput.getVisibility() == View.VISIBLE ) {
						// trim() makes a field of only spaces count as empty, and endsWith(" ")
						// then rejects any trailing space: "abc " gets err_space, while "  abc"
						// passes the check.
						if (oldInput.getText().toString().trim().isEmpty()) {
								oldInput.setError(context.getResources().getString(R.string.err_must));
								oldInput.requestFocus();
								return;
						} 	else if (oldInput.getText().toString().endsWith(" ")) {
								oldInput.setError(context.getResources().getString(R.string.err_space));
								oldInput.requestFocus();
								return;
						} else if (!settings.getAdultPassword().equals(oldInput.getText().toString())) {
								oldInput.setError(context.getString(R.string.err_passmatch));
								oldInput.requestFocus();
								return;
						}

						if (newInput.getText().toString().trim().isEmpty()) {
								newInput.setError(context.getResources().getString(R.string.err_must));
								newInput.requestFocus();
								return;
						} else if (newInput.getText().toString().endsWith(" ")) {
								newInput.setError(context.getResources().getString(R.string.err_space));
								newInput.requestFocus();
								return;
						}

						if (confirmInput.getText().toString().trim().isEmpty()) {
								confirmInput.setError(context.getResources().getString(R.string.err_must));
								confirmInput.requestFocus();
								return;
						} else if (confirmInput.getText().toString().endsWith(" ")) {
								confirmInput.setError(context.getResources().getString(R.string.err_space));
								confirmInput.requestFocus();
								return;
						} else if (!confirmInput.getText().toString().equals(newInput.getText().toString())) {
								confirmInput.setError(context.getResources().getString(R.string.err_repass));
								confirmInput.requestFocus();
								return;
						}

						password = newInput.getText().toString();
				} else {
						// Without a visible current-password field, the same new and confirmation
						// checks run, but nothing is compared with the stored password.
						if (newInput.getText().toString().trim().isEmpty()) {
								newInput.setError(context.getResources().getString(R.string.err_must));
								newInput.requestFocus();
								return;
						} else if (newInput.getText().toString().endsWith(" ")) {
								newInput.setError(context.getResources().getString(R.string.err_space));
								newInput.requestFocus();
								return;
						}

						if (confirmInput.getText().toString().trim().isEmpty()) {
								confirmInput.setError(context.getResources().getString(R.string.err_must));
								confirmInput.requestFocus();
								return;
						} else if (confirmInput.getText().toString().endsWith(" ")) {
								confirmInput.setError(context.getResources().getString(R.string.err_space));
								confirmInput.requestFocus();
								return;
						} else if (!confirmInput.getText().toString().equals(newInput.getText().toString())) {
								confirmInput.setError(context.getResources().getString(R.string.err_repass));
								confirmInput.requestFocus();
								return;
						}

            password = newInput.getText().toString();
				}

				// Saves the encoded password, then goes on.
				String encoded = ((ContextHelper) settings.helper).encode(password);
				// apply() updates the in-memory preferences at once and writes to disk in the
				// background, so target.close() may run before the write finishes.
				SharedPreferences.Editor editor = (SharedPreferences.Editor) settings.editor;
				editor.putString("adult_password", encoded);
				editor.apply();
				// close() runs only on success; a failed check returns earlier and leaves the
				// dialog open with the error shown.
				target.close();
		}
}
