/*
 * Works like the item filter screen and uses the same layout, but lists playlists: the side list
 * picks a group and the grid shows pages from a PlaylistLoader. onCreate builds a fixed
 * five-column grid with an InfiniteScrollListener and posts an InitialLoadRunnable to run after
 * setup. selectCategory checks the index, stores the group id, cancels any running load, empties
 * items and posts an OpenGroupRunnable. loadItems starts a loader for the current page and id and
 * keeps it in loadTask for later cancelling. updateEmptyState chooses between the grid and an
 * empty-state panel according to whether items is empty.
 */
package cydaza.pro.activity;

import app.activity.listeners.InfiniteScrollListener;
import listeners.InitialLoadRunnable;
import listeners.CategorySearchWatcher;
import listeners.OpenGroupRunnable;
import listeners.PlaylistClickListener;
import listeners.PlaylistLoadCallback;
import app.adapter.CategoryAdapter;
import app.adapter.TextListAdapter;
import loader.PlaylistLoader;
import app.tasks.ActivityContext;

import recycler.RecyclerUtils;


import model.CategoryItem;

import util.NetworkUtils;

import dialog.LoadingDialog;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

import toast.ToastUtils;

public class FilterPlaylistActivity extends ActivityContext {

	public LoadingDialog loadingDialog;
	public ArrayList items;
	public ArrayList categories;
	public PlaylistLoader loadTask;
	public ProgressBar progressBar;
	public CategoryAdapter itemAdapter;
	public Boolean isLoading = false;
	public Boolean isPaused = false;
	public Boolean isDone = false;
	public int page = 1;
	/**
	 * Replaced by the id of the chosen CategoryItem once selectCategory runs; loadItems passes it
	 * along with page.
	 */
	public String selectedId = "";
	public TextListAdapter filterAdapter;
	public FrameLayout emptyContainer;
	public RecyclerView itemList;
	public RecyclerView categoryList;

	/**
	 * Starts at 0 and is replaced by the position chosen in selectCategory.
	 */
	public int selectedIndex = 0;

	@Override
	public final int getLayoutId() {
		// Reuses the item filter's layout, so the same view ids are looked up in onCreate.
		return R.layout.activity_filter;
	}

	public final CategorySearchWatcher searchWatcher = new CategorySearchWatcher(this, 1);

	public final void loadItems() {
		// Only page and the selected id are passed; unlike the item filter, there is no start
		// index.
		loadTask = new PlaylistLoader(this, page, selectedId, new PlaylistLoadCallback(this, 1));
		loadTask.execute(new String[]{});
	}

	public final void selectCategory(int index) {
		// An empty category list, or an index outside 0 to size minus 1, shows an error toast and
		// leaves the current selection as it was.
		if (categories.isEmpty() || index < 0 || index >= categories.size()) {
			ToastUtils.show(this,getString(R.string.error_view_cannot), Toast.LENGTH_SHORT);
			return;
		}

		selectedIndex = index;
		selectedId = ((CategoryItem) categories.get(index)).id;
		filterAdapter.setSelectedPosition(index);
		// The old load is cancelled before items are cleared, so the list is already empty when
		// the new group's runnable is posted.
		if (loadTask != null) {
			loadTask.cancel(true);
		}

		if (!items.isEmpty()) {
			items.clear();
		}

		// onCreate never assigns itemAdapter, so it can still be null here and the notification is
		// then skipped.
		if (itemAdapter != null) {
			itemAdapter.notifyDataSetChanged();
		}

		// Set before posting, so the flag is already true when OpenGroupRunnable runs.
		isLoading = true;
		// A zero delay still defers the runnable until the current message has finished.
		new Handler().postDelayed(new OpenGroupRunnable(this, index, 0), 0);
	}

	public final void updateEmptyState() {
		if (!items.isEmpty()) {
			itemList.setVisibility(View.VISIBLE);
			emptyContainer.setVisibility(View.GONE);
		} else {
			itemList.setVisibility(View.GONE);
			emptyContainer.setVisibility(View.VISIBLE);

			// Clearing first stops repeated calls from stacking empty-state views.
			emptyContainer.removeAllViews();
			@SuppressLint("InflateParams") View emptyView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_empty_state, null);
			emptyView.findViewById(R.id.login_button).setVisibility(View.GONE);
			emptyContainer.addView(emptyView);
		}
	}

	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Landscape is always forced
		Boolean forceLandscape = Boolean.TRUE;
		if (forceLandscape.equals(forceLandscape)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		NetworkUtils.applyLayoutDirection(this);
		NetworkUtils.keepScreenOn(this);
		NetworkUtils.hideSystemUi(this);

		findViewById(R.id.header_layout).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
		findViewById(R.id.back_button).setOnClickListener(new PlaylistClickListener(this, 0));

		if (NetworkUtils.isTvBox(this)) {
			findViewById(R.id.back_button).setVisibility(View.GONE);
		}

		loadingDialog = new LoadingDialog(this);

		items = new ArrayList<>();
		categories = new ArrayList<>();

		((TextView) findViewById(R.id.tools_name)).setText(getString(R.string.filter));

		progressBar = findViewById(R.id.progressbar);
		emptyContainer = findViewById(R.id.layout_empty_state);
		itemList = findViewById(R.id.item_list);
		GridLayoutManager layoutManager = new GridLayoutManager(1);

		// Five columns on every device, TV boxes included.
		layoutManager.setSpanCount(5);

		itemList.setLayoutManager(layoutManager);
		RecyclerUtils.setupList(itemList);
		itemList.setHasFixedSize(true);
		itemList.addOnScrollListener(new InfiniteScrollListener(this, layoutManager, 1));

		categoryList = findViewById(R.id.category_list);
		LinearLayoutManager filterLayoutManager = new LinearLayoutManager(1);
		categoryList.setLayoutManager(filterLayoutManager);
		RecyclerUtils.setupList(categoryList);
		categoryList.setHasFixedSize(true);

		findViewById(R.id.filter_toggle_button).setOnClickListener(new PlaylistClickListener(this, 1));
		// Posting lets the first load start only after onCreate has finished wiring the views.
		new Handler().postDelayed(new InitialLoadRunnable(this, 0), 0);
		// INVISIBLE hides the button but keeps its space in the header.
		findViewById(R.id.new_filter_button).setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onDestroy() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
		// Cancels any running load, so none continues after the activity is gone.
		if (loadTask != null) {
			loadTask.cancel(true);
		}
		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}

			// Home goes through NetworkUtils.goHome; other keys and key-up events reach the
			// default handler.
			if (keyCode == KeyEvent.KEYCODE_HOME) {
				NetworkUtils.goHome(this);
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
}
