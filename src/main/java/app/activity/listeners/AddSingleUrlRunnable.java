/*
 * Holds deferred work for the single-URL screen. Mode 0 goes to SingleStreamActivity with
 * CLEAR_TOP and finishes this screen, and any other mode brings the input form back.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import cydaza.pro.R;
import cydaza.pro.activity.AddSingleURLActivity;
import cydaza.pro.activity.ui.SingleStreamActivity;
import util.NetworkUtils;

public final class AddSingleUrlRunnable implements Runnable {
	public final int mode;
	public final AddSingleURLActivity activity;

	public AddSingleUrlRunnable(AddSingleURLActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				Intent intent = new Intent(activity, SingleStreamActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				activity.finish();
				break;
			default:
				// Shows the form again and hides the search progress indicator. On a TV box, focus
				// moves to the name field so a remote control has a starting point.
				activity.findViewById(R.id.add_playlist_form).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.search_progress).setVisibility(View.GONE);
				if (NetworkUtils.isTvBox(activity)) {
					activity.findViewById(R.id.add_playlist_name).requestFocus();
				}
		}
	}
}
