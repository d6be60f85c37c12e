/*
 * Handles the single-URL screen's buttons. Mode 0 checks that the title and URL are filled in and
 * then starts a MediaLoadTask, and any other mode returns to SingleStreamActivity and closes this
 * screen.
 */
package app.activity.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.AddSingleURLActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;
import util.NetworkUtils;

public final class AddSingleUrlClickListener implements View.OnClickListener {
	public final int mode;
	public final AddSingleURLActivity activity;
	
	public AddSingleUrlClickListener(AddSingleURLActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				boolean cancel = false;
				View focusView = null;
				activity.titleInput.setError(null);
				activity.urlInput.setError(null);
				String title = activity.titleInput.getText().toString();
				String url = activity.urlInput.getText().toString();

				if (TextUtils.isEmpty(title)) {
					activity.titleInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_required)));
					focusView = activity.titleInput;
					cancel = true;
				}
				// Both fields are checked so both can show errors. If both are empty, focus goes
				// to the URL field because this check runs second.
				if (TextUtils.isEmpty(url)) {
					activity.urlInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_required)));
					focusView = activity.urlInput;
					cancel = true;
				}
				if (cancel) {
					// focusView cannot be null here, because each branch that sets cancel also
					// sets focusView.
					focusView.requestFocus();
				} else {
					// Loading starts only after both fields are non-empty.
					new MediaLoadTask(activity, 0).execute();
				}
				break;
			default:
				Intent intent = new Intent(activity, SingleStreamActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
		}
	}
}
