/*
 * Shows a toast on the add-playlist activity: mode 0 gives the long failure message, and any other
 * mode gives the short empty-file message.
 */
package app.activity.listeners;

import android.widget.Toast;

import cydaza.pro.R;
import cydaza.pro.activity.AddPlaylistActivity;
import toast.ToastUtils;

public final class AddPlaylistRunnable implements Runnable {
	public final int mode;
	public final AddPlaylistActivity activity;
	
	public AddPlaylistRunnable(AddPlaylistActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		switch (mode) {
			case 0:
				ToastUtils.show(activity, activity.getString(R.string.active_fail), Toast.LENGTH_LONG);
				break;
			default:
				ToastUtils.show(activity, activity.getString(R.string.empty_file), Toast.LENGTH_SHORT);
		}
	}
}
