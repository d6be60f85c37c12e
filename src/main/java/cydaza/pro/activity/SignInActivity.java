/*
 * Presents a login form, a QR code made from the login URL string and the device id, and a
 * horizontal list of DNS server choices. The "from" intent extra selects the mode: "stream" clears
 * isXuiLogin, and any other value, or no value, keeps it true. That flag decides which preference
 * enables the server list and which database table fills it. The list always starts with an
 * "Outros" entry, which is marked selected at index 0. The sign-in, M3U, password-toggle and
 * server-list listeners each receive this activity, whose public fields hold the inputs and flags.
 */
package cydaza.pro.activity;

import app.callback.DialogHolder;

import app.tasks.ActivityContext;

import app.activity.listeners.ActionClickListener;
import app.activity.listeners.SignInClickListener;

import com.google.zxing.qrcode.QRCodeWriter;

import app.adapter.MultiTypeAdapter;

import app.model.ServerItem;

import settings.AccountSettings;

import database.DatabaseHelper;

import dialog.LoadingDialog;


import util.NetworkUtils;

import popup.DialogHelper;

import com.google.zxing.common.BitMatrix;

import com.google.zxing.BarcodeFormat;

import com.google.zxing.WriterException;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.view.View;
import android.content.pm.ActivityInfo;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import api.ApiClient;

import cydaza.pro.R;

public class SignInActivity extends ActivityContext {
    public DatabaseHelper database;
    public ApiClient apiClient;
    public AccountSettings accountSettings;
    public EditText usernameInput;
    public EditText passwordInput;
    public EditText noteInput;
    public EditText urlInput;
    public LinearLayout formContainer;
    public MultiTypeAdapter dnsAdapter;
    public LoadingDialog loadingDialog;
    /**
     * Starts false, so the toggle first shows the hide_password image.
     */
    public Boolean showPassword = Boolean.FALSE;
    /**
     * Stays true unless the activity was started with the extra from="stream".
     */
    public Boolean isXuiLogin = Boolean.TRUE;
    /**
     * Replaced in onCreate before the QR text is built. "N/A" remains only if the activity is used
     * before then.
     */
    public String deviceId = "N/A";

    // Shows the form once finished, otherwise the progress view
    public static void setLoading(SignInActivity signInActivity, boolean finished) {
        // finished=true shows the form and hides the progress view; false does the reverse. The
        // two views are never both visible after a call.
        if (finished) {
            signInActivity.findViewById(R.id.login_form).setVisibility(View.VISIBLE);
            signInActivity.findViewById(R.id.login_progress).setVisibility(View.GONE);
            // On a TV box the sign-in button takes focus when the form returns, so the remote is
            // ready to submit.
            if (NetworkUtils.isTvBox(signInActivity)) {
                signInActivity.findViewById(R.id.signin_btn).requestFocus();
                return;
            }
            return;
        }
        signInActivity.findViewById(R.id.login_form).setVisibility(View.GONE);
        signInActivity.findViewById(R.id.login_progress).setVisibility(View.VISIBLE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_login;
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
        // A missing extra leaves XUI mode on. The null check comes first, so equals is never
        // called on null.
        String from = getIntent().getStringExtra("from");
        if (from != null && from.equals("stream")) {
            this.isXuiLogin = Boolean.FALSE;
        }
        this.loadingDialog = new LoadingDialog(this);
        this.apiClient = new ApiClient(11, this);
        this.accountSettings = new AccountSettings(this);
        this.database = new DatabaseHelper(this);
        this.formContainer = findViewById(R.id.form_container);
        this.usernameInput = findViewById(R.id.input_user_username);
        this.passwordInput = findViewById(R.id.input_user_password);
        this.noteInput = findViewById(R.id.input_user_note);
        this.urlInput = findViewById(R.id.input_user_url);
        // Must be read before the QR block, whose encoded text ends with this id.
        this.deviceId = NetworkUtils.getDeviceId(this);
        ImageView imageView = findViewById(R.id.qrcode_img);
        try {
            // The text is the qr_login_url string plus the device id. A width and height of 0 let
            // the writer choose the matrix size, giving one pixel per module.
            BitMatrix bitMatrix = new QRCodeWriter().encode(getString(R.string.qr_login_url) + this.deviceId, BarcodeFormat.QR_CODE, 0, 0);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            // Set modules become black pixels, the rest white
            for (int row = 0; row < height; row++) {
                // Row-major index: for example, col 4 of row 1 in a 21-wide matrix goes to index
                // 25.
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
        findViewById(R.id.select_m3u_input).setOnClickListener(new SignInClickListener(this, 0));
        ImageView passwordToggle = findViewById(R.id.input_show_password);
        // The icon is picked from the current value of showPassword. The ActionClickListener is
        // handed this same ImageView and the activity.
        passwordToggle.setImageResource(Boolean.TRUE.equals(this.showPassword) ? R.drawable.show_password : R.drawable.hide_password);
        passwordToggle.setOnClickListener(new ActionClickListener(this, 1, passwordToggle));
        findViewById(R.id.signin_btn).setOnClickListener(new SignInClickListener(this, 1));
        findViewById(R.id.select_m3u_file).setOnClickListener(new SignInClickListener(this, 2));
        RecyclerView recyclerView = findViewById(R.id.dns_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setNestedScrollingEnabled(false);
        // Index 0 always holds the "Outros" entry with an empty second value. It is added before
        // any stored servers, so it survives every branch below.
        ArrayList servers = new ArrayList();
        servers.add(new ServerItem("Outros", ""));
        try {
            if (Boolean.TRUE.equals(this.isXuiLogin)) {
                // The preference defaults to false, so without is_xui_dns the list is hidden and
                // holds only the "Outros" entry.
                if (!Boolean.TRUE.equals(Boolean.valueOf(((SharedPreferences) this.accountSettings.preferences).getBoolean("is_xui_dns", false)))) {
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // The table rows are copied into a new list and appended after "Outros". An
                    // empty table leaves "Outros" alone.
                    ArrayList dnsServers = new ArrayList(this.database.loadDnsServers("tbl_dns_xui"));
                    if (!dnsServers.isEmpty()) {
                        servers.addAll(dnsServers);
                    }
                }
            } else if (!Boolean.TRUE.equals(Boolean.valueOf(((SharedPreferences) this.accountSettings.preferences).getBoolean("is_stream_dns", false)))) {
                recyclerView.setVisibility(View.GONE);
            } else {
                ArrayList dnsServers = new ArrayList(this.database.loadDnsServers("tbl_dns_stream"));
                if (!dnsServers.isEmpty()) {
                    servers.addAll(dnsServers);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is created and attached even when the list was hidden above.
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(this, (ArrayList<ServerItem>) servers, new DialogHolder(11, this));
        this.dnsAdapter = multiTypeAdapter;
        recyclerView.setAdapter(multiTypeAdapter);
        MultiTypeAdapter adapter = this.dnsAdapter;
        // Setting selectedIndex to 0 marks "Outros" as chosen, and notifyDataSetChanged redraws
        // the rows with that selection.
        adapter.selectedIndex = 0;
        adapter.notifyDataSetChanged();
        if (NetworkUtils.isTvBox(this)) {
            // On a TV box the username field takes focus, so typing can start without navigating.
            this.usernameInput.requestFocus();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back always asks for confirmation on this screen, with no TV-box branch.
        DialogHelper.confirmExit(this);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Only a Back key-down is intercepted. Every other key or action falls through to the
        // default handling.
        if (keyEvent.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        DialogHelper.confirmExit(this);
        return true;
    }
}
