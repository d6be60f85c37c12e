/*
 * Shows the session's ad image full screen in landscape. It closes on the close button, the back
 * key or a tap on the image. The image load reports back through DispatchHandler, which only hides
 * the loading view. A tap opens AppConfig.adsRedirectUrl, either in another app or in WebActivity
 * depending on adsRedirectType, and then finishes this screen.
 */
package cydaza.pro.activity;

import app.activity.listeners.DispatchHandler;

import app.tasks.ActivityContext;

import config.AppConfig;

import image.ImageManager;

import util.NetworkUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.content.pm.ActivityInfo;

import cydaza.pro.R;

/**
 * The session's interstitial: the image the app panel's ad settings name (AppConfig.adsImage),
 * opening their redirect on a tap. With no image in the settings there is nothing to show and
 * the screen closes at once.
 */
public class InterstitialActivity extends ActivityContext {
    /** Hidden by the image callback (DispatchHandler o()/n()) once the image loaded or failed. */
    public View loadingView;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_interstitial;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        NetworkUtils.applyLayoutDirection(this);
        NetworkUtils.keepScreenOn(this);
        NetworkUtils.hideSystemUi(this);
        // This check comes before any view is looked up, so after the early finish loadingView
        // stays null.
        if (AppConfig.adsImage == null || AppConfig.adsImage.isEmpty()) {
            finish();
            return;
        }
        this.loadingView = findViewById(R.id.interstitial_loading);
        ImageView imageView = findViewById(R.id.interstitial_image);
        // The callback reads no kind: onSuccess() and onError() only hide loadingView.
        ImageManager.getInstance().load(AppConfig.adsImage).into(imageView, new DispatchHandler(0, this));
        imageView.setOnClickListener(v -> openRedirect());
        findViewById(R.id.interstitial_close).setOnClickListener(v -> finish());
        if (NetworkUtils.isTvBox(this)) {
            findViewById(R.id.interstitial_close).requestFocus();
        }
    }

    /** "external" opens the redirect in another app; any other type in WebActivity. */
    public final void openRedirect() {
        String url = AppConfig.adsRedirectUrl;
        // Without a redirect URL a tap does nothing, and the screen stays open.
        if (url == null || url.isEmpty()) {
            return;
        }
        // With the constant first, a null type falls through to WebActivity.
        if ("external".equals(AppConfig.adsRedirectType)) {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } else {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("web_url", url);
            // WebActivity is given an empty page title.
            intent.putExtra("page_title", "");
            startActivity(intent);
        }
        // The screen finishes after starting the target, so back from the ad page does not return
        // to the interstitial.
        finish();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
