/*
 * Shows users in a two-column grid with a continue button, loading them through MediaLoadTask 3,
 * which is started after the grid and the users list are set up. updateEmptyView shows the grid
 * when users is non-empty; otherwise it shows an empty-option layout and, on a TV box, moves focus
 * to the continue button. Back, from the key or from onBackPressed, asks for exit confirmation.
 * onDestroy cancels a loading dialog that is still showing.
 */
package cydaza.pro.activity;

import components.ClickListener;

import app.tasks.ActivityContext;

import app.activity.listeners.MediaLoadTask;

import settings.AccountSettings;

import dialog.LoadingDialog;


import recycler.RecyclerUtils;

import util.NetworkUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.View;
import android.content.pm.ActivityInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import popup.DialogHelper;

import api.ApiClient;

import cydaza.pro.R;

public class UsersListActivity extends ActivityContext {
    public ApiClient apiClient;
    public AccountSettings accountSettings;
    public RecyclerView userGrid;
    public ArrayList users;
    public FrameLayout emptyContainer;
    public LoadingDialog loadingDialog;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_users_list;
    }

    public final void updateEmptyView() {
        if (!this.users.isEmpty()) {
            this.userGrid.setVisibility(View.VISIBLE);
            this.emptyContainer.setVisibility(View.GONE);
            return;
        }
        this.userGrid.setVisibility(View.GONE);
        this.emptyContainer.setVisibility(View.VISIBLE);
        // The lookup runs before the empty-option layout is added, so it matches a view already in
        // the window, not one from the new layout.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.btn_continue).requestFocus();
        }
        // Clearing the container first stops repeated calls from stacking copies of the
        // empty-option layout.
        this.emptyContainer.removeAllViews();
        this.emptyContainer.addView(((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_empty_option, (ViewGroup) null));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        this.apiClient = new ApiClient(11, this);
        this.accountSettings = new AccountSettings(this);
        this.loadingDialog = new LoadingDialog(this);
        // Must exist before MediaLoadTask starts, because updateEmptyView reads it without a null
        // check.
        this.users = new ArrayList();
        this.emptyContainer = findViewById(R.id.empty_container);
        RecyclerView recyclerView = findViewById(R.id.content_grid);
        this.userGrid = recyclerView;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(2);
        // Two columns, so, for example, five users fill three rows with one cell empty in the
        // last.
        gridLayoutManager.setSpanCount(2);
        recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerUtils.setupList(this.userGrid);
        this.userGrid.setHasFixedSize(true);
        // Started only after the grid's layout manager and the users list are ready.
        new MediaLoadTask(this, 3).execute(new String[0]);
        findViewById(R.id.btn_continue).setOnClickListener(new ClickListener(14, this));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a Back key-down is intercepted, and it shows the same confirmation as
        // onBackPressed.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        DialogHelper.confirmExit(this);
        return true;
    }

    @Override
    public final void onBackPressed() {
        DialogHelper.confirmExit(this);
    }

    @Override
    public final void onDestroy() {
        Dialog dialog = this.loadingDialog;
        // A dialog still showing at teardown is cancelled before super.onDestroy, so it does not
        // outlive the activity's window.
        if (dialog != null && dialog.isShowing()) {
            this.loadingDialog.cancel();
        }
        super.onDestroy();
    }
}
