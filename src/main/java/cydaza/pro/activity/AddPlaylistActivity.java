/*
 * Five buttons share AddPlaylistClickListener, told apart by kinds 0 to 4 (file mode, URL mode,
 * save, users, upload). The storage permission (request 102) replays the upload click once it is
 * granted, and the picker's answer (request 1) fills selectedFile. savePlaylist passes the file or
 * the URL to PlaylistLoadTask, with the form locked through setFormEnabled.
 */
package cydaza.pro.activity;

import app.activity.listeners.AddPlaylistClickListener;
import app.activity.listeners.AddPlaylistRunnable;

import app.loader.PlaylistLoadTask;

import app.media.util.MediaWrapper;

import app.tasks.ActivityContext;

import components.ClickListener;


import database.DatabaseHelper;

import dialog.LoadingDialog;

import storage.LocalStore;


import settings.AccountSettings;

import util.NetworkUtils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.content.pm.ActivityInfo;

import cydaza.pro.R;

/**
 * Adds an M3U playlist, from a URL or from a file picked on the device. The playlist loader
 * reports to MediaWrapper's playlist callback, which stores the playlist, makes it the current
 * login and opens the playlist home.
 */
public class AddPlaylistActivity extends ActivityContext {
    /**
     * Chooses the source in savePlaylist: TRUE reads selectedFile, FALSE reads the URL field.
     */
    public Boolean isFileMode = Boolean.FALSE;
    /** Adding a new playlist saves it as a user too; editing an existing one does not. */
    public Boolean editMode = Boolean.FALSE;
    /**
     * Null until a file is picked. In file mode savePlaylist needs it to be set, because it calls
     * toString on it.
     */
    public Uri selectedFile;
    public EditText nameInput;
    public EditText urlInput;
    public View uploadButton;
    public TextView fileNameText;
    /**
     * Cancelled in onDestroy if it is still showing, so it does not outlive the screen's window.
     */
    public LoadingDialog progressDialog;
    /** The catalogue store ("streambox_json") that the playlist screens read json_playlist from. */
    public LocalStore preferenceStore;
    public DatabaseHelper playlistRepository;
    public AccountSettings accountSettings;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_playlist;
    }

    /** Locks the form while the playlist loads and unlocks it when the load fails. */
    public static void setFormEnabled(AddPlaylistActivity activity, boolean enabled) {
        // Takes the activity as a parameter. The save button and both mode buttons are looked up
        // by id on each call rather than kept in fields.
        activity.nameInput.setEnabled(enabled);
        activity.urlInput.setEnabled(enabled);
        activity.uploadButton.setEnabled(enabled);
        activity.findViewById(R.id.add_playlist_save).setEnabled(enabled);
        activity.findViewById(R.id.add_playlist_mode_file).setEnabled(enabled);
        activity.findViewById(R.id.add_playlist_mode_url).setEnabled(enabled);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        NetworkUtils.applyInputMode(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        this.progressDialog = new LoadingDialog(this);
        this.preferenceStore = new LocalStore(this, 11);
        this.playlistRepository = new DatabaseHelper(this);
        this.accountSettings = new AccountSettings(this);
        this.nameInput = findViewById(R.id.add_playlist_name);
        this.urlInput = findViewById(R.id.add_playlist_url);
        this.uploadButton = findViewById(R.id.add_playlist_upload);
        this.fileNameText = findViewById(R.id.add_playlist_file_name);
        findViewById(R.id.add_playlist_mode_file).setOnClickListener(new AddPlaylistClickListener(this, 0));
        findViewById(R.id.add_playlist_mode_url).setOnClickListener(new AddPlaylistClickListener(this, 1));
        findViewById(R.id.add_playlist_save).setOnClickListener(new AddPlaylistClickListener(this, 2));
        findViewById(R.id.add_playlist_users).setOnClickListener(new AddPlaylistClickListener(this, 3));
        this.uploadButton.setOnClickListener(new AddPlaylistClickListener(this, 4));
        // On a TV box the D-pad starts on the name field.
        if (NetworkUtils.isTvBox(this)) {
            this.nameInput.requestFocus();
        }
    }

    /** Loads the playlist from the picked file or the typed URL (the form is already checked). */
    public final void savePlaylist() {
        // In file mode the picked content URI is passed as its string form. In URL mode the typed
        // text loses its surrounding spaces, so " abc " becomes "abc".
        String source = Boolean.TRUE.equals(this.isFileMode) ? this.selectedFile.toString() : this.urlInput.getText().toString().trim();
        // execute gets an empty array: the source and the edit flag travel through the constructor
        // instead.
        new PlaylistLoadTask(this, this.editMode, source, new MediaWrapper(0, this)).execute(new String[0]);
    }

    /** Request 1 is the file picker: the picked playlist file becomes selectedFile. */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and a cancelled picker leave the current selection unchanged.
        if (requestCode != 1 || resultCode != RESULT_OK) {
            return;
        }
        // A result with no data, or with no URI, is reported through AddPlaylistRunnable kind 1
        // instead of being stored.
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            runOnUiThread(new AddPlaylistRunnable(this, 1));
            return;
        }
        this.selectedFile = uri;
        // The label falls back to the whole URI when the URI has no last path segment.
        this.fileNameText.setText(uri.getLastPathSegment() == null ? uri.toString() : uri.getLastPathSegment());
    }

    /** Request 102 is the storage permission the file picker needs. */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 102) {
            return;
        }
        // An empty grantResults, which happens when the request is interrupted, counts as denied;
        // 0 is PERMISSION_GRANTED.
        if (grantResults.length > 0 && grantResults[0] == 0) {
            // Replays the upload click so that the upload step runs again with the permission in
            // hand.
            this.uploadButton.performClick();
        } else {
            runOnUiThread(new AddPlaylistRunnable(this, 0));
        }
    }

    @Override
    public final void onBackPressed() {
        // Back behaves like ClickListener kind 14: it opens SelectPlayerActivity with CLEAR_TOP
        // and closes this screen. The null view is never read.
        new ClickListener(14, this).onClick(null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A key-down Back is routed through onBackPressed so that both paths behave the same.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onDestroy() {
        // A dialog still showing when its screen is destroyed would leak its window, so it is
        // cancelled first.
        Dialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            this.progressDialog.cancel();
        }
        super.onDestroy();
    }
}
