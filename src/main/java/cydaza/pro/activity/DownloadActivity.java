/*
 * Shows downloaded videos in a six-column grid, with a bar and two labels for free and total space
 * on external storage. onCreate wires the views and picks the media or storage permission that
 * fits the Android release. It starts a MediaLoadTask at once when that permission is already
 * held, or from onRequestPermissionsResult once the user grants it. Whether items is empty decides
 * whether the grid or the empty-state panel is shown, and updateEmptyState refreshes the storage
 * figures each time it runs.
 */
package cydaza.pro.activity;

import app.activity.listeners.MediaLoadTask;
import app.activity.listeners.TaskRunnable;
import app.tasks.ActivityContext;
import components.ClickListener;

import permission.PermissionUtils;

import recycler.RecyclerUtils;


import util.NetworkUtils;

import database.DatabaseHelper;

import dialog.LoadingDialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

public class DownloadActivity extends ActivityContext {

	public RecyclerView videoList;
	public FrameLayout emptyContainer;
	public ProgressBar storageProgress;
	public TextView freeSpaceText, totalSpaceText;

	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * builds the activity; updateStorageInfo uses it to schedule the storage-bar runnable.
	 */
	public final Handler handler = new Handler();
	/**
	 * Zeroed by updateStorageInfo each time it starts a new storage-bar run.
	 */
	public int progressStep = 0;
	public LoadingDialog loadingDialog;
	/**
	 * Raw list whose emptiness decides whether the grid or the empty-state panel is visible.
	 */
	public ArrayList items;
	public DatabaseHelper downloadStore;

	@Override
	public final int getLayoutId() {
		return R.layout.activity_download;
	}

	/**
	 * Resyncs the screen with items: restarts the storage-bar run, then shows the grid when items
	 * has entries, or hides the grid and rebuilds the empty panel.
	 */
	public final void updateEmptyState() {

		updateStorageInfo(false);

		if (!items.isEmpty()) {
			videoList.setVisibility(View.VISIBLE);
			emptyContainer.setVisibility(View.GONE);
		} else {
			videoList.setVisibility(View.GONE);
			emptyContainer.setVisibility(View.VISIBLE);

			// Clearing first keeps repeated calls from stacking several empty-state views in the
			// container.
			emptyContainer.removeAllViews();
			View emptyView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_empty_state, null);
			// The shared empty-state layout carries a login button that this screen hides.
			emptyView.findViewById(R.id.login_button).setVisibility(View.GONE);
			emptyContainer.addView(emptyView);
		}
	}

	/**
	 * Boolean.FALSE restarts the animated fill, while true or null sets the bar at once, because
	 * only an exact FALSE matches the equals check below.
	 */
	public final void updateStorageInfo(Boolean continueAnimation) {
		try {

			StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());

			long availableBytes = statFs.getAvailableBytes();
			long totalBytes = statFs.getTotalBytes();

			// Free space as a whole percent, truncated: 32 GiB free of 128 GiB gives 25. A zero
			// total throws ArithmeticException, and the catch then hides the storage panel.
			int target = (int) ((availableBytes * 100) / totalBytes);

			if (Boolean.FALSE.equals(continueAnimation)) {
				progressStep = 0;
				// progressStep is zeroed first, then the runnable, given the free percent, is
				// posted to run 10 ms later.
				handler.postDelayed(new TaskRunnable(target, 0, this), 10);
			} else {
				// The bar shows used space, so 25 percent free is drawn as 75.
				storageProgress.setProgress(100 - target);
			}

			// Bytes to binary gigabytes: 34,359,738,368 bytes prints as 32.00 GB; String.format
			// uses the default locale, so the decimal separator can vary.
			double freeGB = availableBytes / (1024.0 * 1024 * 1024);
			double totalGB = totalBytes / (1024.0 * 1024 * 1024);

			freeSpaceText.setText(String.format("%.2f GB", freeGB) + getString(R.string.free));
			totalSpaceText.setText(String.format("%.2f GB", totalGB) + getString(R.string.total));
			findViewById(R.id.storage_info_layout).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			findViewById(R.id.storage_info_layout).setVisibility(View.GONE);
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
		findViewById(R.id.back_button).setOnClickListener(new ClickListener(8, this));

		if (NetworkUtils.isTvBox(this)) {
			findViewById(R.id.back_button).setVisibility(View.GONE);
		}

		loadingDialog = new LoadingDialog(this);
		downloadStore = new DatabaseHelper(this);
		items = new ArrayList<>();
		storageProgress = findViewById(R.id.progress_storage);
		// A maximum of 100 matches the percent values that updateStorageInfo puts on the bar.
		storageProgress.setMax(100);
		freeSpaceText = findViewById(R.id.text_free_space);
		totalSpaceText = findViewById(R.id.text_total_space);
		emptyContainer = findViewById(R.id.layout_empty_state);

		videoList = findViewById(R.id.item_list);
		GridLayoutManager layoutManager = new GridLayoutManager(6);
		layoutManager.setSpanCount(6);
		videoList.setLayoutManager(layoutManager);
		RecyclerUtils.setupList(videoList);
		videoList.setHasFixedSize(true);

		Boolean isPermissionGranted;

		// Android 13 and up ask for READ_MEDIA_VIDEO, 10 to 12 for READ_EXTERNAL_STORAGE, and
		// older releases for WRITE_EXTERNAL_STORAGE; request code 1 is the one
		// onRequestPermissionsResult checks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			int permissionState = PermissionUtils.checkPermission(this, Manifest.permission.READ_MEDIA_VIDEO);
			if (permissionState == android.content.pm.PackageManager.PERMISSION_GRANTED) {
				isPermissionGranted = true;
			} else {
				requestPermissions(new String[]{
						Manifest.permission.READ_MEDIA_VIDEO
				}, 1);
				isPermissionGranted = false;
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				int readPermissionState = PermissionUtils.checkPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
				if (readPermissionState == android.content.pm.PackageManager.PERMISSION_GRANTED) {
					isPermissionGranted = true;
				} else {
					requestPermissions(new String[]{
							Manifest.permission.READ_EXTERNAL_STORAGE
					}, 1);
					isPermissionGranted = false;
				}
			} else {
				int writePermissionState = PermissionUtils.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (writePermissionState == android.content.pm.PackageManager.PERMISSION_GRANTED) {
					isPermissionGranted = true;
				} else {
					requestPermissions(new String[]{
							Manifest.permission.WRITE_EXTERNAL_STORAGE
					}, 1);
					isPermissionGranted = false;
				}
			}
		}

		// When a request was made instead, loading waits for onRequestPermissionsResult.
		if (Boolean.TRUE.equals(isPermissionGranted)) {
			MediaLoadTask loadTask = new MediaLoadTask(this, 2);
			loadTask.execute(new String[]{});
		}
	}

	@Override
	public final void onDestroy() {
		// Cancelling a still-visible dialog before the window goes away avoids a leaked-window
		// error.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}

		// A failure to close is only logged, so super.onDestroy is still reached.
		try {
			downloadStore.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		super.onDestroy();
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen directly; every other key, and key-up events, go to the
		// default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			// Only the first result is read, and each request here asks for one permission; an
			// empty result array counts as a denial.
			if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
				MediaLoadTask loadTask = new MediaLoadTask(this, 2);
				loadTask.execute(new String[]{});
			} else {
				Toast denialToast = Toast.makeText(this, getResources().getString(
                        R.string.storage_permission_denied),Toast.LENGTH_SHORT);
				denialToast.show();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
