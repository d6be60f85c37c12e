/*
 * Handles every button on the add-playlist screen with one listener class, where the integer mode
 * picks the action: show the file form, show the URL form, check the fields and save, go back to
 * the user list, or open an audio file picker. Each instance works directly on the activity's
 * public fields. Modes 0 and 1 set isFileMode, and mode 2 later reads it to decide which input to
 * check and whether a network connection is needed.
 */
package app.activity.listeners;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import permission.PermissionUtils;
import cydaza.pro.R;
import cydaza.pro.activity.AddPlaylistActivity;
import cydaza.pro.activity.UsersListActivity;
import toast.ToastUtils;
import util.NetworkUtils;

public final class AddPlaylistClickListener implements View.OnClickListener {
	public final int mode;
	public final AddPlaylistActivity activity;
	
	public AddPlaylistClickListener(AddPlaylistActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Modes 0 and 1 must stay in step with isFileMode, because the save path trusts that flag
		// rather than looking at which layout is visible.
		switch (mode) {
			case 0:
				activity.isFileMode = true;
				activity.findViewById(R.id.file_layout).setVisibility(View.VISIBLE);
				activity.findViewById(R.id.url_layout).setVisibility(View.GONE);
				break;
			case 1:
				activity.isFileMode = false;
				activity.findViewById(R.id.file_layout).setVisibility(View.GONE);
				activity.findViewById(R.id.url_layout).setVisibility(View.VISIBLE);
				break;
			case 2:
				// Errors are collected rather than returned early, so every empty field shows its
				// error at once; cancel decides whether saving goes ahead.
				boolean cancel = false;
				View focusView = null;
				activity.nameInput.setError(null);

				// With both name and URL empty, both fields get an error and focusView ends as
				// urlInput, because the later check overwrites it.
				if (TextUtils.isEmpty(activity.nameInput.getText().toString())) {
					activity.nameInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_required)));
					focusView = activity.nameInput;
					cancel = true;
				}
				// File mode needs a picked file, URL mode needs a non-empty URL
				if (Boolean.TRUE.equals(activity.isFileMode)) {
					if (activity.selectedFile == null) {
						// A missing file is shown only as a toast and does not set focusView, so
						// when the name is filled in nothing is given focus.
						ToastUtils.show(activity, activity.getString(R.string.empty_file), Toast.LENGTH_SHORT);
						cancel = true;
					}
				} else {
					activity.urlInput.setError(null);
					if (TextUtils.isEmpty(activity.urlInput.getText().toString())) {
						activity.urlInput.setError(NetworkUtils.errorText(activity.getString(R.string.error_field_required)));
						focusView = activity.urlInput;
						cancel = true;
					}
				}
				if (cancel) {
					if (focusView != null) {
						focusView.requestFocus();
					}
				} else {
					// A picked local file is saved without a network check, while URL mode needs a
					// connection before savePlaylist runs.
					if (Boolean.TRUE.equals(activity.isFileMode) || NetworkUtils.isNetworkAvailable(activity)) {
						activity.savePlaylist();
					} else {
						ToastUtils.show(activity, activity.getString(R.string.turn_on_internet), Toast.LENGTH_SHORT);
					}
				}
				break;
			case 3:
				Intent intent = new Intent(activity, UsersListActivity.class);
				// CLEAR_TOP removes any screens above an existing UsersListActivity, and finish()
				// closes this screen in either case.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from", "");
				activity.startActivity(intent);
				activity.finish();
				break;
			default:
				// Ask for the storage permission that matches the platform version
				String[] permissions;
				boolean hasPermission;
				// API 33 and later asks for READ_MEDIA_AUDIO, API 29 to 32 for
				// READ_EXTERNAL_STORAGE, and older versions for WRITE_EXTERNAL_STORAGE.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if (PermissionUtils.checkPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
						permissions = new String[]{Manifest.permission.READ_MEDIA_AUDIO};
						// When permission is missing, this click ends after the request with code
						// 102 and the picker is not opened.
						activity.requestPermissions(permissions, 102);
						hasPermission = false;
					} else {
						hasPermission = true;
					}
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					if (PermissionUtils.checkPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
						activity.requestPermissions(permissions, 102);
						hasPermission = false;
					} else {
						hasPermission = true;
					}
				} else if (PermissionUtils.checkPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
					activity.requestPermissions(permissions, 102);
					hasPermission = false;
				} else {
					hasPermission = true;
				}
				if (hasPermission) {
					// The upload icon and shown file name are reset before a new file is picked.
					activity.uploadButton.setBackgroundResource(R.drawable.up_icon);
					activity.fileNameText.setText("");
					Intent fileintent = new Intent(Intent.ACTION_GET_CONTENT);
					fileintent.setType("audio/*");
					String[] mimetypes = NetworkUtils.mimeTypes;
					fileintent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
					fileintent.addCategory(Intent.CATEGORY_OPENABLE);
					try {
						// The picked file comes back to the activity's result handling under
						// request code 1.
						activity.startActivityForResult(
								Intent.createChooser(fileintent,
										activity.getResources().getString(R.string.filepicker_title)), 1);
					} catch (ActivityNotFoundException ex) {
						// Thrown when no installed app can handle the get-content request.
						ToastUtils.show(activity,
								"Please install a File Manager or a File Explorer app.", Toast.LENGTH_SHORT);
					}
				}
		}
	}
}
