/*
 * Browses live TV with a vertical category list beside a paged channel grid; the layout is shared
 * with the movie screen. Public fields hold the state: items are the categories, currentIndex and
 * categoryId are the selected one, page is the page to load, loadedItems are the channels shown
 * and fetchTask is the running load. onCreate builds the views and posts the first task.
 * selectItem switches category, startFetch loads one page for the current page and categoryId, and
 * checkAndPlay puts a locked category behind a SecurityDialog. updateEmptyState swaps between the
 * grid and the placeholder.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.PlaylistLiveTvClickListener;
import app.activity.listeners.PlaylistLiveTvCallback;
import app.activity.listeners.PlaylistLiveTvTask;
import app.activity.listeners.PlaylistLiveTvLoader;
import app.activity.listeners.InfiniteScrollListener;
import listeners.CategorySearchWatcher;

import app.adapter.TextListAdapter;
import app.adapter.CategoryAdapter;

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

public class PlaylistLiveTvActivity extends ActivityContext {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_media;
    }

    /**
     * Set true by selectItem at the moment the grid is cleared for a new category.
     */
    public Boolean isLoading = false;
    public LoadingDialog progressDialog;
    public RecyclerView channelGrid;
    public CategoryAdapter channelAdapter;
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
    public final CategorySearchWatcher searchWatcher = new CategorySearchWatcher(this, 4);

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
        leftBtn.setOnClickListener(new PlaylistLiveTvClickListener(this, 0));

        if (NetworkUtils.isTvBox(this)) {
            // TV box users go back with the remote, so the on-screen back button is hidden.
            findViewById(R.id.leftButton).setVisibility(View.GONE);
        }

        TextView titleView;
        titleView = findViewById(R.id.titleText);
        titleView.setText(getString(R.string.label_live_tv));
        // activity_media holds both screens' search fields; the other screen's one is hidden here.
        findViewById(R.id.filter).setVisibility(View.GONE);


        loadingBar = findViewById(R.id.pageLoader);
        emptyContainer = findViewById(R.id.placeholderContainer);

        // Initialize containers
        channelGrid = findViewById(R.id.recyclerViewItems);
        categoryList = findViewById(R.id.verticalCategoryView);

        progressDialog = new LoadingDialog(this);

        apiClient = new ApiClient(this, new PlaylistLiveTvCallback(this, 1), 11, false);

        // TV boxes get 6 columns and other devices 5. The same layout manager is passed to the
        // scroll listener below, so both work from the grid's positions.
        GridLayoutManager channelLayoutManager = new GridLayoutManager(this, NetworkUtils.isTvBox(this) ? 6 : 5);
        channelGrid.setLayoutManager(channelLayoutManager);
        RecyclerUtils.setupList(channelGrid);
        channelGrid.setHasFixedSize(true);


        channelGrid.addOnScrollListener(new InfiniteScrollListener(this, channelLayoutManager, 4));

        // Single-column layout for categories
        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryList.setLayoutManager(categoryLayoutManager);
        RecyclerUtils.setupList(categoryList);
        categoryList.setHasFixedSize(true);

        // Initialization content controls
        findViewById(R.id.leftChevron).setOnClickListener(new PlaylistLiveTvClickListener(this, 1));
        findViewById(R.id.rightChevron).setOnClickListener(new PlaylistLiveTvClickListener(this, 2));

        // Preparing list of items
        loadedItems = new ArrayList<>();
        // Both lists must exist before the posted task runs; a zero-delay post still defers it
        // until onCreate has returned.
        items = new ArrayList<>();
        (new Handler()).postDelayed(new PlaylistLiveTvTask(this, 1), 0);

    }

    /**
     * Each call replaces fetchTask, so later cancels in selectItem and onDestroy hit the newest
     * load; page and categoryId are read at call time.
     */
    public final void startFetch() {
        fetchTask = new PlaylistLoadTask(this, page, categoryId, new PlaylistLiveTvLoader(this, 1));
        fetchTask.execute();
    }

    /**
     * Needs a non-empty items list and a valid currentIndex, because items.get throws otherwise. A
     * locked category opens a SecurityDialog for that index; otherwise the next step is posted to
     * the main thread.
     */
    public final void checkAndPlay() {
        if (NetworkUtils.isLocked(items.get(currentIndex).id)) {
            new SecurityDialog(this, currentIndex, new PlaylistLiveTvCallback(this, 4));
        } else {
            (new Handler()).postDelayed(new PlaylistLiveTvTask(this, 2), 0);
        }
    }

    public final void selectItem(int position) {
        // Out-of-range positions are ignored, which leaves selection, list and fetch unchanged.
        // For example, with 3 categories a position of 3 does nothing.
        if (position >= 0 && position < items.size()) {
            currentIndex = position;
            categoryId = items.get(position).id;

            // There is no null check on categoryAdapter, so it must be set before any selection is
            // made.
            categoryAdapter.setSelectedPosition(position);

            if (fetchTask != null) {
                // Cancelling the previous load keeps channels of the old category from landing in
                // the new list.
                fetchTask.cancel(true);
            }

            // Clear existing channels
            isLoading = true;
            if (!loadedItems.isEmpty()) {
                loadedItems.clear();
            }


            if (channelAdapter != null) {
                // The adapter is told about the cleared data at once, so the grid empties before
                // the new load starts.
                channelAdapter.notifyDataSetChanged();
            }


            (new Handler()).postDelayed(new PlaylistLiveTvTask(this, 0), 0);
        }
    }

    public final void updateEmptyState() {
        // With no loaded channels, the grid hides and a freshly inflated placeholder replaces any
        // earlier one.
        if (!loadedItems.isEmpty()) {
            channelGrid.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        } else {
            channelGrid.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.removeAllViews();
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View placeholder = inflater.inflate(R.layout.placeholder_no_items, null);
            emptyContainer.addView(placeholder);
        }
    }

    @Override
    public final void onDestroy() {
        // The dialog is dismissed and the load cancelled before super.onDestroy, so neither stays
        // tied to the destroyed screen.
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
        // Only key presses are handled: Back closes the screen, Home goes to the home screen, and
        // other keys use the default handling.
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
