/*
 * Puts several callback interfaces for the movie playlist screen into one class. Mode matters only
 * in onItemClick; the other callbacks behave the same for every mode. In the other listeners, mode
 * 0 serves the movie grid adapter, mode 2 the category list and mode 3 the order dialog.
 */
package app.activity.listeners;

import android.content.Intent;
import android.os.Handler;

import app.adapter.ActionListener;
import app.adapter.ItemSelectListener;
import app.ui.listener.OrderSavedCallback;
import app.ui.listener.PasswordVerifiedCallback;
import app.callback.EpgListener;
import model.MovieEntry;
import cydaza.pro.activity.PlaylistMovieActivity;
import cydaza.pro.activity.player.PlayerSingleURLActivity;

public final class PlaylistMovieCallbacks implements ActionListener, EpgListener, ItemSelectListener, OrderSavedCallback, PasswordVerifiedCallback {
	public final int mode;
	public final PlaylistMovieActivity activity;

	public PlaylistMovieCallbacks(PlaylistMovieActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onItemClick(int position) {
		switch (mode) {
			case 0:
				activity.apiClient.openItem(position);
				break;
			default:
				Handler handler = new Handler();
				// The category choice is posted with zero delay, so ActionRunnable runs on a later
				// pass of the current thread's looper instead of inside the adapter's click.
				handler.postDelayed(new ActionRunnable(position, 2, activity), 0);
		}
	}

	@Override
	public void onPasswordVerified() {
		activity.startFetch();
	}

	@Override
	public void onOrderSaved() {
		// After a new order is saved, PlaylistMovieRunnable's default branch reselects
		// currentIndex so the current category is shown again.
		new Handler().postDelayed(new PlaylistMovieRunnable(activity, 3), 0);
	}

	@Override
	public void onEpisodeSelected(int position) {
		Intent intent = new Intent(activity, PlayerSingleURLActivity.class);
		// The position indexes loadedItems, whose entries must be MovieEntry objects; streamId is
		// passed to the player as the channel URL.
		intent.putExtra("channel_title", ((MovieEntry) activity.loadedItems.get(position)).name);
		intent.putExtra("channel_url", ((MovieEntry) activity.loadedItems.get(position)).streamId);
		activity.startActivity(intent);
	}
}
