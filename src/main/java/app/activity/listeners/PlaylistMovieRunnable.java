/*
 * Runs deferred actions on the movie playlist screen, chosen by mode. Mode 0 starts fetching, mode
 * 1 resets paging and calls checkAndPlay, mode 2 starts a category LoadTask that reports to
 * PlaylistMovieLoadCallbacks mode 0, and any other mode reselects currentIndex.
 */
package app.activity.listeners;

import app.loader.LoadTask;
import cydaza.pro.activity.PlaylistMovieActivity;

public final class PlaylistMovieRunnable implements Runnable {
	public final int mode;
	public final PlaylistMovieActivity activity;

	public PlaylistMovieRunnable(PlaylistMovieActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (mode) {
			case 0:
				activity.startFetch();
				break;
			case 1:
				// Clearing isLoading lets results through again, and clearing isRefreshing makes
				// the next filled page 1 build a new grid adapter.
				activity.isLoading = activity.isRefreshing = activity.isPending = false;
				activity.page = 1;
				activity.checkAndPlay();
				break;
			case 2:
				new LoadTask(activity, 5, new PlaylistMovieLoadCallbacks(activity, 0)).execute();
				break;
			default:
				activity.selectItem(activity.currentIndex);
		}
	}
}
