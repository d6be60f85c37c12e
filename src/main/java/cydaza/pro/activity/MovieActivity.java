/*
 * An Android screen that shows a category list beside a movie grid, locked to landscape. onCreate
 * finds the views, sets up both lists and posts the first MovieTask. Choosing a category with
 * selectItem cancels the running load, empties the grid, sets categoryCode and categoryType, and
 * posts another MovieTask. loadMovies then starts a ListLoadTask from the current page,
 * categoryCode and categoryType. updateEmptyState switches between the grid and a placeholder
 * depending on whether movies has entries.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.InfiniteScrollListener;
import app.activity.listeners.MovieCallback;
import app.activity.listeners.MovieClickListener;
import app.activity.listeners.MovieLoadCallback;
import app.activity.listeners.MovieTask;
import listeners.CategorySearchWatcher;

import app.adapter.ContentAdapter;
import app.adapter.TextListAdapter;

import app.loader.ListLoadTask;

import model.CategoryItem;


import security.SecurityDialog;

import dialog.LoadingDialog;


import util.NetworkUtils;

import recycler.RecyclerUtils;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.content.pm.ActivityInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import api.ApiClient;

import cydaza.pro.R;

public class MovieActivity extends ActivityContext {
    public static final int DEFAULT_FILTER = 0;
    /**
     * Span count for the grid on ordinary devices; a TV box gets 6 instead.
     */
    static final int GRID_SPAN_COUNT = 5;
    public static final int LAYOUT_LIST = 11;
    public Boolean loading = false;
    public Boolean initialized = false;
    public Boolean pendingRefresh = false;
    /**
     * Starts as "0" until selectItem replaces it with the chosen item's id, which loadMovies
     * passes to the loader.
     */
    public String categoryCode = "0";
    public LoadingDialog loadingDialog;
    public ProgressBar progressBar;
    public FrameLayout emptyContainer;
    public RecyclerView gridList;
    public RecyclerView categoryList;
    public int page = 1;
    /**
     * Raw lists that onCreate creates, so they are null before onCreate runs; items holds
     * CategoryItem entries read by position.
     */
    public ArrayList movies;
    public ArrayList items;
    public ApiClient apiClient;
    public TextListAdapter categoryAdapter;
    public int categoryType = DEFAULT_FILTER;
    /**
     * Starts at 1, so playSelected reads the second category until selectItem changes it.
     */
    public int selectedIndex = 1;
    public ContentAdapter movieAdapter;
    public ListLoadTask loadTask;
    public final CategorySearchWatcher searchWatcher = new CategorySearchWatcher(this, 3);

    @Override
    public final int getLayoutId() {
        return R.layout.my_activity_movie;
    }

    /**
     * Uses the current page, categoryCode and categoryType, so these must be set first. Keeping
     * the task in loadTask lets selectItem cancel it later.
     */
    public final void loadMovies(){
        loadTask = new ListLoadTask(this, page, categoryCode, categoryType, new MovieLoadCallback(this,1));
        loadTask.execute();
    }

    /**
     * Unlike selectItem, nothing here checks selectedIndex, so items must already hold an entry at
     * that position. A locked name opens SecurityDialog and stops; otherwise a MovieTask is
     * posted.
     */
    public final void playSelected() {
        if (NetworkUtils.isLocked(((CategoryItem) items.get(selectedIndex)).name)){
            new SecurityDialog(this, selectedIndex, new MovieCallback(this,4));
            return;
        }
        new Handler().postDelayed(new MovieTask(this,2), 0L);
    }

    public final void selectItem(int pos) {
        // Positions outside the list are ignored; with 5 items, pos 5 or -1 changes nothing.
        if (pos < 0 || pos >= items.size()) {
            return;
        }
        selectedIndex = pos;
        categoryCode = ((CategoryItem) items.get(pos)).id;
        categoryAdapter.setSelectedPosition(pos);
        // The previous load is cancelled before the list is cleared for the new category.
        AsyncTask asyncTask = loadTask;
        if (asyncTask != null) {
            asyncTask.cancel(true);
        }
        loading = true;
        if (!movies.isEmpty()) {
            movies.clear();
        }
        // The adapter is null until one is attached, so the grid is only told to redraw when it
        // exists.
        RecyclerView.Adapter adapter = movieAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Map the category code to the filter type used by the loader
        switch (((CategoryItem) items.get(pos)).id) {
            case "01":
                categoryType = 1;
                break;
            case "02":
                categoryType = 2;
                break;
            case "03":
                categoryType = 3;
                break;
            // Any other id, such as "0" or "10", uses filter 0; for example "02" gives
            // categoryType 2.
            default:
                categoryType = DEFAULT_FILTER;
                break;
        }
        // A zero delay still defers the task to a later main-thread message, after this method
        // returns.
        new Handler().postDelayed(new MovieTask(this,0), 0);
    }

    /**
     * The grid and the empty container are never both shown.
     */
    public final void updateEmptyState() {
        if (!movies.isEmpty()) {
            gridList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
            return;
        }
        gridList.setVisibility(View.GONE);
        emptyContainer.setVisibility(View.VISIBLE);
        // The placeholder is inflated again on each empty call, so old views are removed first to
        // keep a single copy.
        emptyContainer.removeAllViews();
        View inflate = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.my_empty_layout, null);
        emptyContainer.addView(inflate);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        ((TextView) findViewById(R.id.my_catagory_bar_title)).setText(getString(R.string.movies));
        findViewById(R.id.my_content_home_bg).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        findViewById(R.id.my_action_home).setOnClickListener(new MovieClickListener(this,DEFAULT_FILTER));
        // On a TV box the home button is hidden; the Home key handled in onKeyDown covers that
        // case.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.my_action_home).setVisibility(View.GONE);
        }
        progressBar = findViewById(R.id.my_content_progress);
        emptyContainer = findViewById(R.id.my_empty_container);
        gridList = findViewById(R.id.my_movie_grid);
        categoryList = findViewById(R.id.my_category_recycler);
        loadingDialog = new LoadingDialog(this);
        apiClient = new ApiClient(this, new MovieCallback(this,1), LAYOUT_LIST, false);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(1);
        // The span count set here replaces the 1 given to the constructor.
        gridLayoutManager.setSpanCount(NetworkUtils.isTvBox(this) ? 6 : GRID_SPAN_COUNT);
        gridList.setLayoutManager(gridLayoutManager);
        RecyclerUtils.setupList(gridList);
        gridList.setHasFixedSize(true);
        gridList.addOnScrollListener(new InfiniteScrollListener(this,gridLayoutManager,3));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        categoryList.setLayoutManager(linearLayoutManager);
        RecyclerUtils.setupList(categoryList);
        categoryList.setHasFixedSize(true);
        findViewById(R.id.my_btn_refresh).setOnClickListener(new MovieClickListener(this,1));
        findViewById(R.id.my_btn_retry).setOnClickListener(new MovieClickListener(this,2));
        // The posted MovieTask below runs only after onCreate returns, so these lists already
        // exist by then.
        movies = new ArrayList();
        items = new ArrayList();
        new Handler().postDelayed(new MovieTask(this,1), 0L);
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing is cancelled before the activity is destroyed, so its window goes
        // with it.
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode,KeyEvent event) {
        // Only key-down events are handled: Back closes the screen, Home goes through
        // NetworkUtils.goHome, and every other key falls through to the default handling.
        if(event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode,event);
    }

}
