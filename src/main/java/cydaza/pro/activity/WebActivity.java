package cydaza.pro.activity;

import app.activity.listeners.UrlLoadingClient;
import app.activity.listeners.WebChromeDelegate;

import app.tasks.ActivityContext;


import util.NetworkUtils;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.view.View;
import android.content.pm.ActivityInfo;

import cydaza.pro.R;

/**
 * In-app browser for the page in the extras web_url (title page_title): links stay in the view,
 * the progress bar follows the load, and Back steps back through the pages before leaving.
 */
public class WebActivity extends ActivityContext {
    public WebView webView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        findViewById(R.id.parent_view).setBackgroundResource(NetworkUtils.getBackgroundRes(this));
        String url = getIntent().getStringExtra("web_url");
        String title = getIntent().getStringExtra("page_title");
        ((TextView) findViewById(R.id.web_title)).setText(title == null ? "" : title);
        findViewById(R.id.web_back).setOnClickListener(v -> finish());
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.web_back).setVisibility(View.GONE);
        }
        this.webView = findViewById(R.id.web_view);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebViewClient(new UrlLoadingClient());
        this.webView.setWebChromeClient(new WebChromeDelegate((ProgressBar) findViewById(R.id.web_progress), 0));
        if (url != null && !url.isEmpty()) {
            this.webView.loadUrl(url);
        }
        if (NetworkUtils.isTvBox(this)) {
            this.webView.requestFocus();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
