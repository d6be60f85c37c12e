/*
 * Builds a landscape, full-screen start menu of player and settings entries and shows the device
 * id both as text and as a QR code. Each optional entry is controlled by a boolean in a private
 * preferences file, and each of those booleans defaults to true when missing. The settings, player
 * and password entries are added unconditionally. The finished list goes to the grid adapter and,
 * as the same object, to an ActionHandler. Back and Home key presses are routed through
 * onBackPressed and NetworkUtils.goHome.
 */
package cydaza.pro.activity;

import handler.ActionHandler;

import app.tasks.ActivityContext;

import app.adapter.MainAdapter;

import components.ClickListener;

import com.google.zxing.qrcode.QRCodeWriter;


import helper.ContextHelper;

import androidx.recyclerview.widget.DefaultItemAnimator;

import app.model.MenuItem;

import util.NetworkUtils;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.WriterException;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import popup.DialogHelper;

import cydaza.pro.R;

public class SelectPlayerActivity extends ActivityContext {
    /**
     * Holds "N/A" until onCreate replaces it with the device id. The same value fills the
     * device_id text view and ends the QR code text, so both always show the same id.
     */
    public String deviceId = "N/A";

    @Override
    public final int getLayoutId() {
        return R.layout.activity_player_select;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        // Must be assigned before the QR block at the end of onCreate, because the encoded text is
        // built from this field.
        this.deviceId = NetworkUtils.getDeviceId(this);
        ((TextView) findViewById(R.id.device_id)).setText(this.deviceId);
        new ContextHelper(this, 16);
        // Every select_* flag and is_local_storage below defaults to true when missing. A fresh
        // install therefore shows all nine entries, and with every flag false only the three
        // unconditional entries remain.
        SharedPreferences sharedPreferences = getSharedPreferences("streambox_sph", MODE_PRIVATE);
        RecyclerView recyclerView = findViewById(R.id.menu_list);
        // Four columns. With all nine entries the grid has three rows, the last holding a single
        // entry; with the three unconditional entries it fills part of one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(4);
        gridLayoutManager.setSpanCount(4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        // The order of the add calls fixes each entry's grid position. The third MenuItem argument
        // is TRUE for the settings, player, password and exit entries and FALSE for the others.
        ArrayList menuItems = new ArrayList();
        if (Boolean.TRUE.equals(Boolean.valueOf(sharedPreferences.getBoolean("select_device_id", true)))) {
            menuItems.add(new MenuItem(getString(R.string.mobile_application_id), R.drawable.ic_menu_id, Boolean.FALSE));
        }
        if (Boolean.TRUE.equals(Boolean.valueOf(sharedPreferences.getBoolean("select_xui", true)))) {
            menuItems.add(new MenuItem(getString(R.string.xui_one_user_app), R.drawable.ic_menu_nexplayer, Boolean.FALSE));
        }
        if (Boolean.TRUE.equals(Boolean.valueOf(sharedPreferences.getBoolean("select_stream", true)))) {
            menuItems.add(new MenuItem(getString(R.string.stream_user_app), R.drawable.ic_menu_xplayer, Boolean.FALSE));
        }
        // Added without a preference check, so it is always present, placed after the stream entry
        // and before the playlist entry.
        menuItems.add(new MenuItem(getString(R.string.settings_residente), R.drawable.ic_menu_settings, Boolean.TRUE));
        if (Boolean.TRUE.equals(Boolean.valueOf(sharedPreferences.getBoolean("select_playlist", true)))) {
            menuItems.add(new MenuItem(getString(R.string.playlist), R.drawable.ic_menu_playlist, Boolean.FALSE));
        }
        if (Boolean.TRUE.equals(Boolean.valueOf(sharedPreferences.getBoolean("select_single", true)))) {
            menuItems.add(new MenuItem(getString(R.string.text_exo_media_player), R.drawable.ic_menu_device, Boolean.FALSE));
        }
        menuItems.add(new MenuItem(getString(R.string.settings_player), R.drawable.ic_menu_vlc, Boolean.TRUE));
        menuItems.add(new MenuItem(getString(R.string.settings_password_protection), R.drawable.ic_menu_lock, Boolean.TRUE));
        // The exit entry is gated by is_local_storage rather than by a select_* key, yet it takes
        // TRUE as its third argument like the unconditional entries.
        if (Boolean.TRUE.equals(Boolean.valueOf(sharedPreferences.getBoolean("is_local_storage", true)))) {
            menuItems.add(new MenuItem(getString(R.string.settings_exitapp), R.drawable.ic_menu_exit, Boolean.TRUE));
        }
        // The adapter and the handler receive the same list object, built in the order above. Any
        // later change to menuItems is therefore seen by both.
        recyclerView.setAdapter(new MainAdapter(menuItems, new ActionHandler(this, 8, menuItems), 3));
        // On a TV box the grid takes focus right away, so key navigation starts inside the menu.
        if (NetworkUtils.isTvBox(this)) {
            recyclerView.requestFocus();
        }
        findViewById(R.id.exit_button).setOnClickListener(new ClickListener(13, this));
        ImageView imageView = findViewById(R.id.qrcode_img);
        try {
            // The text is the qr_player_url string followed by the device id. A width and height
            // of 0 let the writer choose the matrix size itself, so the bitmap has one pixel per
            // module plus the writer's margin, and the ImageView does the scaling.
            BitMatrix bitMatrix = new QRCodeWriter().encode(getString(R.string.qr_player_url) + this.deviceId, BarcodeFormat.QR_CODE, 0, 0);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // Set modules become black pixels, the rest white
            for (int row = 0; row < height; row++) {
                // Row-major layout: pixel (col, row) lands at row * width + col. For example, col
                // 3 of row 2 in a 25-wide matrix is index 53.
                int offset = row * width;
                for (int col = 0; col < width; col++) {
                    pixels[offset + col] = bitMatrix.get(col, row) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // The stride equals width because the array packs the rows with no padding between
            // them.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            imageView.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBackPressed() {
        // On a TV box Back takes the default path and closes the screen. On any other device it
        // opens an exit confirmation instead.
        if (NetworkUtils.isTvBox(this)) {
            super.onBackPressed();
        } else {
            DialogHelper.confirmExit(this);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only the down event is consumed, and all other keys go to the default handling.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            // Back key-downs are sent through onBackPressed, so the TV box / other device split
            // above also applies to the hardware key.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                onBackPressed();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
