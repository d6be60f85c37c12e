/*
 * Browses movies with a vertical category list beside a paged poster grid; the layout is shared
 * with the live TV screen. Public fields hold the state: items are the categories, currentIndex
 * and categoryId are the selected one, page is the page to load, loadedItems are the movies shown
 * and fetchTask is the running load. onCreate builds the views and posts the first task.
 * selectItem switches category, startFetch loads one page for the current page and categoryId, and
 * checkAndPlay checks the selected category's lock first. updateEmptyState swaps between the grid
 * and the placeholder.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.PlaylistMovieClickListener;
import app.activity.listeners.PlaylistMovieRunnable;
import app.activity.listeners.PlaylistMovieCallbacks;
import app.activity.listeners.PlaylistMovieLoadCallbacks;
import app.activity.listeners.InfiniteScrollListener;
import listeners.CategorySearchWatcher;

import app.adapter.TextListAdapter;
import app.adapter.ContentAdapter;

import app.loader.PlaylistLoadTask;

import security.SecurityDialog;

import dialog.LoadingDialog;


import recycler.RecyclerUtils;

import model.CategoryItem;

import util.NetworkUtils;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import api.ApiClient;

import cydaza.pro.R;

public class PlaylistMovieActivity extends ActivityContext {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_media;
    }

    /**
     * Set true by selectItem at the moment the grid is cleared for a new category.
     */
    public Boolean isLoading = false;
    public LoadingDialog progressDialog;
    public RecyclerView movieGrid;
    public ContentAdapter movieAdapter;
    public ApiClient apiClient;
    public TextListAdapter categoryAdapter;
    public ArrayList loadedItems;
    public FrameLayout emptyContainer;
    /**
     * Page number handed to PlaylistLoadTask by startFetch; it starts at 1.
     */
    public int page = 1;
    /**
     * Id of the selected category, copied from items in selectItem and sent with every fetch.
     */
    public String categoryId = "";
    public int currentIndex = 0;
    public PlaylistLoadTask fetchTask;
    public RecyclerView categoryList;
    public ArrayList<CategoryItem> items;
    public ProgressBar loadingBar;
    public final CategorySearchWatcher searchWatcher = new CategorySearchWatcher(this, 5);

    public Boolean isRefreshing = false;

    public Boolean isPending = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.layout_mainTop).setBackgroundResource(NetworkUtils.getBackgroundRes(this));

        View leftBtn = findViewById(R.id.leftButton);
        leftBtn.setOnClickListener(new PlaylistMovieClickListener(this, 0));

        // The on-screen back button is hidden on TV boxes, where the remote's Back key is used
        // instead.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.leftButton).setVisibility(View.GONE);
        }

        TextView titleView;
        titleView = findViewById(R.id.titleText);
        titleView.setText(getString(R.string.label_movies));
        // activity_media holds both screens' search fields; the other screen's one is hidden here.
        findViewById(R.id.edtSearch).setVisibility(View.GONE);


        loadingBar = findViewById(R.id.pageLoader);
        emptyContainer = findViewById(R.id.placeholderContainer);

        // Initialize containers
        movieGrid = findViewById(R.id.recyclerViewItems);
        categoryList = findViewById(R.id.verticalCategoryView);

        progressDialog = new LoadingDialog(this);
        apiClient = new ApiClient(this, new PlaylistMovieCallbacks(this, 1), 11, false);

        // The grid is 6 columns wide on TV boxes and 5 elsewhere. This layout manager is also what
        // the scroll listener below reads positions from.
        GridLayoutManager movieLayoutManager = new GridLayoutManager(this, NetworkUtils.isTvBox(this) ? 6 : 5);
        movieGrid.setLayoutManager(movieLayoutManager);
        RecyclerUtils.setupList(movieGrid);
        movieGrid.setHasFixedSize(true);

        movieGrid.addOnScrollListener(new InfiniteScrollListener(this, movieLayoutManager, 5));

        // Single-column layout for categories
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(categoryLayoutManager);
        RecyclerUtils.setupList(categoryList);
        categoryList.setHasFixedSize(true);

        // Initialization content controls
        findViewById(R.id.leftChevron).setOnClickListener(new PlaylistMovieClickListener(this, 1));
        findViewById(R.id.rightChevron).setOnClickListener(new PlaylistMovieClickListener(this, 2));

        // Preparing list of items
        loadedItems = new ArrayList<>();
        // Both lists exist before the zero-delay post runs, since the posted task only executes
        // after onCreate returns.
        items = new ArrayList<>();
        (new Handler()).postDelayed(new PlaylistMovieRunnable(this, 2), 0);

    }

    /**
     * Storing the new task in fetchTask lets selectItem and onDestroy cancel the most recent load;
     * page and categoryId are taken as they are now.
     */
    public final void startFetch() {
        fetchTask = new PlaylistLoadTask(this, page, categoryId, new PlaylistMovieLoadCallbacks(this, 1));
        fetchTask.execute();
    }

    /**
     * Throws if items is empty or currentIndex is out of range. A locked category goes through a
     * SecurityDialog for currentIndex; an unlocked one posts the next step at once.
     */
    public final void checkAndPlay() {
        if (NetworkUtils.isLocked(items.get(currentIndex).id)) {
            new SecurityDialog(this, currentIndex, new PlaylistMovieCallbacks(this, 4));
        } else {
            (new Handler()).postDelayed(new PlaylistMovieRunnable(this, 0), 0);
        }
    }

    public final void selectItem(int position) {
        // Positions outside items are ignored, so nothing changes for them. For example, with 4
        // categories both -1 and 4 are dropped.
        if (position >= 0 && position < items.size()) {
            currentIndex = position;
            categoryId = items.get(position).id;

            // categoryAdapter is used unchecked, so it must already be assigned when a selection
            // arrives.
            categoryAdapter.setSelectedPosition(position);

            if (fetchTask != null) {
                // The earlier load is cancelled so its movies cannot be added to the newly
                // selected category.
                fetchTask.cancel(true);
            }

            // Clear existing movies
            isLoading = true;

            if (!loadedItems.isEmpty()) {
                loadedItems.clear();
            }

            if (movieAdapter != null) {
                // Notifying right after clearing makes the grid go empty straight away, before the
                // next page arrives.
                movieAdapter.notifyDataSetChanged();
            }

            (new Handler()).postDelayed(new PlaylistMovieRunnable(this, 1), 0);
        }
    }

    public final void updateEmptyState() {
        // An empty loadedItems hides the grid and shows a single fresh placeholder in its
        // container.
        if (!loadedItems.isEmpty()) {
            movieGrid.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            movieGrid.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View placeholder = inflater.inflate(R.layout.placeholder_no_items, null);
            emptyContainer.addView(placeholder);
        }
    }

    @Override
    public final void onDestroy() {
        // Cleanup happens before super.onDestroy so no dialog or load outlives the screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        if (fetchTask != null) {
            fetchTask.cancel(true);
        }

        super.onDestroy();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Presses of Back finish the screen and presses of Home go to the home screen; everything
        // else is handled by default.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
