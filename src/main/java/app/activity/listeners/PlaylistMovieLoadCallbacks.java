/*
 * Receives load events for the movie playlist screen. Category loads and paged movie loads both
 * report here, and both update the activity's shared lists, adapters and flags. Mode changes only
 * onLoadStart: mode 0 shows the progress dialog, and other modes show the inline loading bar when
 * no movies are loaded yet. onCategoriesLoaded fills and selects the first category, then calls
 * checkAndPlay.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import app.adapter.ContentAdapter;
import app.adapter.TextListAdapter;
import callbacks.MovieLoadListener;
import callback.CategoryLoadListener;
import model.CategoryItem;
import cydaza.pro.R;
import cydaza.pro.activity.PlaylistMovieActivity;

public final class PlaylistMovieLoadCallbacks implements CategoryLoadListener, MovieLoadListener {
	public final int mode;
	public final PlaylistMovieActivity activity;

	public PlaylistMovieLoadCallbacks(PlaylistMovieActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onLoadStart() {
		switch (mode) {
			case 0:
				activity.progressDialog.show();
				break;
			default:
				if (activity.loadedItems.isEmpty()) {
					activity.loadingBar.setVisibility(View.VISIBLE);
					activity.emptyContainer.setVisibility(View.GONE);
				}
		}
	}

	@Override
	public void onLoadFinished(String pageNo, ArrayList pageItems) {
		// Results are dropped while the activity is finishing or isLoading is true. isLoading
		// becomes true once page 1 comes back empty, and it stays true until PlaylistMovieRunnable
		// mode 1 clears it.
		if (!activity.isFinishing() && (Boolean.FALSE.equals(activity.isLoading))) {
			activity.loadingBar.setVisibility(View.GONE);
			// Only a result for page 1 adds items and advances page; any other page number only
			// refreshes the empty state.
			if (pageNo.equals("1")) {
				if (pageItems.isEmpty()) {
					activity.isLoading = true;
					activity.updateEmptyState();
				} else {
					activity.page++;
					activity.loadedItems.addAll(pageItems);
					// isRefreshing false means no grid adapter exists yet, so the first filled
					// page builds a ContentAdapter and sets the flag; later batches reuse that
					// adapter.
					if (Boolean.FALSE.equals(activity.isRefreshing)) {
						activity.movieAdapter = new ContentAdapter(activity, activity.loadedItems, new PlaylistMovieCallbacks(activity, 0));
						activity.movieGrid.setAdapter(activity.movieAdapter);
						activity.isRefreshing = true;
						activity.updateEmptyState();
					} else {
						activity.movieAdapter.notifyItemInserted(activity.loadedItems.size() - 1);
					}
				}
			} else {
				activity.updateEmptyState();
			}
			// isPending is cleared for every accepted result, whether it was empty or not.
			activity.isPending = false;
		}
	}

	@Override
	public void onCategoriesLoaded(ArrayList results, boolean selectFirst) {
		// The progress dialog is dismissed for every category result, including an empty one.
		activity.progressDialog.dismiss();
		if (selectFirst && !results.isEmpty()) {
			if (!activity.items.isEmpty()) {
				activity.items.clear();
			}
			activity.items.addAll(results);
			// items now holds exactly results, so this and the later assignment from items give
			// the same first-category id.
			activity.categoryId = ((CategoryItem) results.get(0)).id;
			activity.categoryAdapter = new TextListAdapter(activity, activity.items, new PlaylistMovieCallbacks(activity, 2));
			activity.categoryList.setAdapter(activity.categoryAdapter);
			activity.categoryAdapter.setSelectedPosition(0);
			activity.categoryId = ((CategoryItem) activity.items.get(0)).id;
			activity.currentIndex = 0;
			// Selection is at index 0, so currentIndex matches before checkAndPlay runs.
			activity.checkAndPlay();
			EditText searchField = activity.findViewById(R.id.filter);
			// The filter field's editor listener and text watcher are attached each time
			// categories load successfully.
			searchField.setOnEditorActionListener(new SearchEditorActionListener(activity, 5));
			searchField.addTextChangedListener(activity.searchWatcher);
		} else {
			activity.updateEmptyState();
		}
	}
}
