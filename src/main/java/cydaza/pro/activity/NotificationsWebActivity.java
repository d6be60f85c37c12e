/*
 * Renders the body of the notification selected in AppConfig (the list plus the stored position)
 * as HTML in a WebView. The body is wrapped in styling for white 15px text. When the stored is_rtl
 * preference is true, an extra right-to-left html wrapper is added. The page loads on a
 * transparent background so the screen background shows through. Back and Home behave as on the
 * other screens.
 */
package cydaza.pro.activity;

import components.ClickListener;

import app.tasks.ActivityContext;

import config.AppConfig;

import helpers.HtmlHelper;

import app.model.NotificationItem;

import helper.ContextHelper;

import util.NetworkUtils;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import cydaza.pro.R;

public class NotificationsWebActivity extends ActivityContext {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_notifications_view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.layout_mainTop).setBackgroundResource(NetworkUtils.getBackgroundRes(this));


        View leftBtn = findViewById(R.id.leftButton);
        leftBtn.setOnClickListener(new ClickListener(10, this));

        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.leftButton).setVisibility(View.GONE);
        }


        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);

        String currentBody = "";
        // A missing list entry or a position out of range is caught here, which leaves the body
        // blank so the page shows only the wrapper.
        try {
            currentBody = ((NotificationItem) AppConfig.notificationList.get(AppConfig.notificationPosition)).body;
        } catch (Exception e) {
            e.printStackTrace();
        }

        new ContextHelper(this, 16);
        SharedPreferences sharedPreferences = getSharedPreferences("streambox_sph", MODE_PRIVATE);

        String start = "<style> body{color:#fff !important;}</style><style type=\"text/css\">body{font-size:15px;}</style><div>";
        String end = "</div>";
        // This is true only when is_rtl is stored as true; the default false keeps the page
        // left-to-right.
        if (!Boolean.FALSE.equals(sharedPreferences.getBoolean("is_rtl", false))) {
            // For RTL, the styled div sits inside an html/body pair with dir="rtl", and the
            // matching closing tags are appended to the suffix below.
            start = "<html dir=\"rtl\" lang=\"\"><body>" + start;
            end += "</body></html>";
        }


        String currentContent = HtmlHelper.buildHtml(start, currentBody, end);
        webView.setScrollbarFadingEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.loadDataWithBaseURL("", currentContent, "text/html", "utf-8", null);

        // On TV boxes focus goes to the WebView so the remote can scroll the text.
        if (NetworkUtils.isTvBox(this)) {
            webView.requestFocus();
        }


    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_HOME) {
                NetworkUtils.goHome(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
