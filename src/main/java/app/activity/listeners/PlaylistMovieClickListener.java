/*
 * Handles the movie playlist toolbar. Mode 0 closes the screen, mode 1 opens the order dialog, and
 * any other mode opens SearchActivity with page set to MoviePlaylist.
 */
package app.activity.listeners;

import android.content.Intent;
import android.view.View;

import dialog.OrderSettingDialog;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.SearchActivity;

public final class PlaylistMovieClickListener implements View.OnClickListener {
	public final int mode;
	public final PlaylistMovieActivity activity;
	
	public PlaylistMovieClickListener(PlaylistMovieActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		switch (mode) {
			case 0:
				activity.finish();
				break;
			case 1:
				// Mode 3 callbacks receive onOrderSaved, which reselects the current category
				// after the order changes.
				new OrderSettingDialog(activity, 2, new PlaylistMovieCallbacks(activity, 3));
				break;
			default:
				Intent intent = new Intent(activity, SearchActivity.class);
				intent.putExtra("page", "MoviePlaylist");
				activity.startActivity(intent);
		}
	}
}
