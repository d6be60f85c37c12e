/*
 * Lists the device's videos and plays one picked with the system picker. onCreate sets up the
 * window, the list and the two buttons, then checks for permission with request 1. If permission
 * was already granted, loadVideos runs at once; otherwise onRequestPermissionsResult resumes the
 * load, or replays the picker click for request 2. MediaLoadTask fills videoList, and setEmpty
 * switches between the list and the empty message. A picked video arrives in onActivityResult and
 * starts PlayerLocalActivity.
 */
package cydaza.pro.activity.ui;

import app.activity.listeners.MediaLoadTask;

import app.home.LocalStorageClickListener;

import app.tasks.ActivityContext;


import dialog.LoadingDialog;

import recycler.RecyclerUtils;

import toast.ToastUtils;

import util.NetworkUtils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.content.pm.ActivityInfo;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import popup.DialogHelper;

import cydaza.pro.R;
import cydaza.pro.activity.player.PlayerLocalActivity;

/**
 * Home of the "videos" login: the MP4/AVI videos on the device (MediaLoadTask mode 5), a picker
 * for any other video (request 12) and sign-out. Reading videos needs the storage or video
 * permission: request 1 is asked for the list, request 2 for the picker.
 */
public class LocalStorageActivity extends ActivityContext {
    /** Size (px) of the video thumbnails the MediaStore query looks up. */
    public static int thumbnailSize = 96;
    /**
     * Raw list filled by the load task; it is cleared before each load so entries are not doubled.
     */
    public ArrayList videoList;
    public RecyclerView recyclerView;
    /**
     * Cancelled in onDestroy if it is still showing.
     */
    public LoadingDialog progressDialog;
    public View emptyView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_local_storage;
    }

    /** Shows the list, or the empty message when no video was found. */
    public final void setEmpty() {
        // A non-empty list is shown, and on a TV box it also takes focus so the remote can move
        // through it.
        if (!this.videoList.isEmpty()) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            if (NetworkUtils.isTvBox(this)) {
                this.recyclerView.requestFocus();
            }
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * TRUE when the app may read the device's videos; otherwise asks for it under requestCode
     * (the answer comes to onRequestPermissionsResult) and gives FALSE.
     */
    public final Boolean hasPermission(int requestCode) {
        // From API 33 reading videos needs READ_MEDIA_VIDEO; older versions use
        // READ_EXTERNAL_STORAGE. A value of 0 is PackageManager.PERMISSION_GRANTED.
        String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_VIDEO" : "android.permission.READ_EXTERNAL_STORAGE";
        if (checkSelfPermission(permission) == 0) {
            return Boolean.TRUE;
        }
        // The request runs asynchronously, so the caller gets FALSE now and the answer comes later
        // under the same requestCode.
        requestPermissions(new String[]{permission}, requestCode);
        return Boolean.FALSE;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        this.progressDialog = new LoadingDialog(this);
        // videoList must exist before loadVideos or setEmpty runs below.
        this.videoList = new ArrayList();
        this.emptyView = findViewById(R.id.local_storage_empty);
        this.recyclerView = findViewById(R.id.local_storage_list);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(1));
        RecyclerUtils.setupList(this.recyclerView);
        this.recyclerView.setHasFixedSize(true);
        findViewById(R.id.local_storage_pick).setOnClickListener(new LocalStorageClickListener(this, 0));
        findViewById(R.id.local_storage_sign_out).setOnClickListener(new LocalStorageClickListener(this, 1));
        // When permission is still missing, nothing is listed until the permission result with
        // code 1 arrives.
        if (Boolean.TRUE.equals(hasPermission(1))) {
            loadVideos();
        }
    }

    /** Lists the device's videos again from MediaStore. */
    public final void loadVideos() {
        this.videoList.clear();
        new MediaLoadTask(this, 5).execute(new String[0]);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted, and this is handled like a
        // denial: a toast and the empty message, for either request code.
        if (grantResults.length == 0 || grantResults[0] != 0) {
            ToastUtils.show(this, getString(R.string.local_storage_permission_denied), Toast.LENGTH_SHORT);
            setEmpty();
            return;
        }
        if (requestCode == 1) {
            loadVideos();
        } else if (requestCode == 2) {
            // After the grant, the picker's click is replayed so the person does not have to tap
            // again.
            findViewById(R.id.local_storage_pick).performClick();
        }
    }

    /** Request 12 is the video picker: the picked video plays in PlayerLocalActivity. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, any other request or a result with no URI is ignored.
        if (requestCode != 12 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        Intent intent = new Intent(this, PlayerLocalActivity.class);
        // The title falls back to the full URI string when the URI has no last path segment.
        intent.putExtra("channel_title", uri.getLastPathSegment() == null ? uri.toString() : uri.getLastPathSegment());
        intent.putExtra("channel_url", uri.toString());
        startActivity(intent);
    }

    @Override
    public final void onBackPressed() {
        // A TV box leaves directly; other devices ask for confirmation first.
        if (NetworkUtils.isTvBox(this)) {
            super.onBackPressed();
        } else {
            DialogHelper.confirmExit(this);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is sent to onBackPressed and consumed, so key presses follow the same TV or
        // phone choice.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onDestroy() {
        // The dialog is cancelled before the window goes, so it does not outlive the activity.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.cancel();
        }
        super.onDestroy();
    }
}
