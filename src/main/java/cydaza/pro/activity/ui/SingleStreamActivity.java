/*
 * onCreate sets up the window and a grid, wires the add and sign-out buttons, and last starts
 * MediaLoadTask mode 6. That task fills streamList, and setEmpty then shows either the grid or the
 * empty message. Adding a stream leaves this screen for AddSingleURLActivity. Sign-out reuses
 * PlaylistActivity.signOut.
 */
package cydaza.pro.activity.ui;

import app.activity.listeners.MediaLoadTask;

import app.tasks.ActivityContext;


import database.DatabaseHelper;

import recycler.RecyclerUtils;

import util.NetworkUtils;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.content.pm.ActivityInfo;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import popup.DialogHelper;

import cydaza.pro.R;
import cydaza.pro.activity.AddSingleURLActivity;

/**
 * Home of the "single_stream" login: the stream URLs the person added (MediaLoadTask mode 6).
 * A tap plays one in PlayerSingleURLActivity (ClickHandler 3).
 */
public class SingleStreamActivity extends ActivityContext {
    /**
     * Raw list filled by the load task and read by setEmpty.
     */
    public ArrayList streamList;
    public DatabaseHelper dbHelper;
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_single_stream;
    }

    /** Shows the list, or the empty message when no stream is stored. */
    public final void setEmpty() {
        if (!this.streamList.isEmpty()) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        // With nothing in the list, a TV box's focus goes to the add button instead.
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.single_stream_add).requestFocus();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        this.dbHelper = new DatabaseHelper(this);
        this.streamList = new ArrayList();
        this.emptyView = findViewById(R.id.single_stream_empty);
        this.recyclerView = findViewById(R.id.single_stream_list);
        // The grid's count is 4 on a TV box and 3 otherwise.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(NetworkUtils.isTvBox(this) ? 4 : 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        RecyclerUtils.setupList(this.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        findViewById(R.id.single_stream_add).setOnClickListener(v -> {
            Intent intent = new Intent(this, AddSingleURLActivity.class);
            // CLEAR_TOP and finish make the add screen replace this home rather than stack on it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        findViewById(R.id.single_stream_sign_out).setOnClickListener(v -> PlaylistActivity.signOut(this));
        // Started last, after streamList and the views exist, so the task's result has somewhere
        // to go.
        new MediaLoadTask(this, 6).execute(new String[0]);
    }

    @Override
    public final void onBackPressed() {
        // A TV box leaves directly; other devices confirm the exit.
        if (NetworkUtils.isTvBox(this)) {
            super.onBackPressed();
        } else {
            DialogHelper.confirmExit(this);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is sent to onBackPressed and consumed, so it follows the same choice.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
