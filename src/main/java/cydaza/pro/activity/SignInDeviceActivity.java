/*
 * Lists the users registered for this device, with a QR code of the login URL and device id and
 * three buttons for other login routes. When a network is available, onCreate builds the
 * get_device_user request for the device id and runs it in a DataLoadTask that reports to
 * DispatchHandler 6. When offline it shows a toast and calls updateEmptyView straight away.
 * updateEmptyView hides the progress bar and shows either the user list or an empty layout,
 * depending on whether users is empty.
 */
package cydaza.pro.activity;

import app.tasks.ActivityContext;

import app.activity.listeners.DataLoadTask;
import app.activity.listeners.DispatchHandler;
import app.activity.listeners.SignInDeviceClickListener;

import com.google.zxing.qrcode.QRCodeWriter;

import settings.AccountSettings;

import dialog.LoadingDialog;


import recycler.RecyclerUtils;

import util.NetworkUtils;

import popup.DialogHelper;

import api.ApiClient;
import toast.ToastUtils;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.WriterException;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.content.pm.ActivityInfo;
import android.widget.Toast;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cydaza.pro.R;

public class SignInDeviceActivity extends ActivityContext {
    public ApiClient apiClient;
    public AccountSettings accountSettings;
    public RecyclerView userList;
    public ArrayList users;
    public ProgressBar progressBar;
    /**
     * Assigned in onCreate before both the request and the QR text are built, and each of them
     * uses this id.
     */
    public String deviceId = "N/A";
    public LoadingDialog loadingDialog;
    public FrameLayout emptyContainer;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_user_login_device;
    }

    public final void updateEmptyView() {
        // Both branches hide the progress bar, so any call to updateEmptyView ends the loading
        // state.
        if (!this.users.isEmpty()) {
            this.userList.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.emptyContainer.setVisibility(View.GONE);
            return;
        }
        this.progressBar.setVisibility(View.GONE);
        this.emptyContainer.setVisibility(View.VISIBLE);
        // Clearing the container first stops repeated calls from stacking copies of the empty
        // layout.
        this.emptyContainer.removeAllViews();
        View emptyView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_empty_content, (ViewGroup) null);
        // The refresh message inside the empty layout is hidden on this screen only; the
        // SeriesActivity and UsersListActivity empty views leave their inflated layouts unchanged.
        emptyView.findViewById(R.id.layout_refresh_message).setVisibility(View.GONE);
        this.emptyContainer.addView(emptyView);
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
        this.loadingDialog = new LoadingDialog(this);
        this.deviceId = NetworkUtils.getDeviceId(this);
        ((TextView) findViewById(R.id.device_id)).setText("ID - " + this.deviceId);
        this.apiClient = new ApiClient(11, this);
        this.accountSettings = new AccountSettings(this);
        // Created before the load starts and before the offline path calls updateEmptyView, which
        // reads it.
        this.users = new ArrayList();
        this.emptyContainer = findViewById(R.id.empty_container);
        this.progressBar = findViewById(R.id.loading_progress);
        RecyclerView recyclerView = findViewById(R.id.content_grid);
        this.userList = recyclerView;
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(1);
        this.userList.setLayoutManager(linearLayoutManager);
        RecyclerUtils.setupList(this.userList);
        this.userList.setHasFixedSize(true);
        this.userList.setNestedScrollingEnabled(false);
        // Offline, no request is made, and updateEmptyView shows the empty layout because users is
        // still empty.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // The request is built here on the main thread, with three empty strings before the
            // device id, and its result is passed into the task.
            new DataLoadTask(new DispatchHandler(6, this), this.apiClient.request("get_device_user", "", "", "", this.deviceId)).execute(new String[0]);
        } else {
            ToastUtils.show(this, getString(R.string.no_network_error), Toast.LENGTH_SHORT);
            updateEmptyView();
        }
        ImageView imageView = findViewById(R.id.qrcode_img);
        try {
            // Writer-chosen size from 0 by 0, so the bitmap has one pixel per module. The text is
            // the qr_login_url string followed by the bare id.
            BitMatrix bitMatrix = new QRCodeWriter().encode(getString(R.string.qr_login_url) + this.deviceId, BarcodeFormat.QR_CODE, 0, 0);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // Set modules become black pixels, the rest white
            for (int row = 0; row < height; row++) {
                int offset = row * width;
                for (int col = 0; col < width; col++) {
                    pixels[offset + col] = bitMatrix.get(col, row) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Three listeners of one class, told apart by selectors 0, 1 and 2.
        findViewById(R.id.select_m3u_input).setOnClickListener(new SignInDeviceClickListener(this, 0));
        findViewById(R.id.select_m3u_mag_device).setOnClickListener(new SignInDeviceClickListener(this, 1));
        findViewById(R.id.select_other_login).setOnClickListener(new SignInDeviceClickListener(this, 2));
    }

    @Override
    public final void onBackPressed() {
        // Back always asks for exit confirmation here.
        DialogHelper.confirmExit(this);
    }
}
