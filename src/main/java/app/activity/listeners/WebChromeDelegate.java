/*
 * Chrome client whose behaviour depends on mode and on what view holds. In mode 0, view is a
 * ProgressBar that tracks page loading. In mode 1, it is a YouTube player view that is told when
 * the page enters or leaves fullscreen. Every other mode and method falls back to the
 * WebChromeClient defaults.
 */
package app.activity.listeners;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public final class WebChromeDelegate extends WebChromeClient {

    public final int mode;
    public final View view;

    public WebChromeDelegate(View view, int mode) {
        super();
        this.mode = mode;
        this.view = view;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        switch(this.mode) {
            case 0:
                ProgressBar progressBar = (ProgressBar)this.view;
                progressBar.setProgress(progress);
                // At 100 the bar is hidden; below 100 it is shown.
                progressBar.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
                break;
            default:
                // Mode 1 does not drive any progress bar; it uses the default handling.
                super.onProgressChanged(webView, progress);
        }
    }

    @Override
    public void onHideCustomView() {
        int mode = this.mode;
        // The default hide runs first in every mode; only mode 1 then tells the player's
        // fullscreen listener to exit.
        super.onHideCustomView();
        switch(mode) {
            case 1:
                com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer player = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer)this.view;
                player.fullscreenListener.onExitFullscreen();
        }

    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        Bitmap poster;
        switch(this.mode) {
            case 1:
                poster = super.getDefaultVideoPoster();
                // Mode 1 never returns null: when there is no default poster, it returns a 1×1
                // RGB_565 bitmap.
                if(poster != null) {
                    return poster;
                }

                return Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565);
            default:
                poster = super.getDefaultVideoPoster();
        }

        return poster;
    }

    @Override
    public void onShowCustomView(View customView, WebChromeClient.CustomViewCallback callback) {
        switch(this.mode) {
            case 1: {
                // The Kotlin checks throw NullPointerException on a null view or callback before
                // fullscreen starts.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(customView, "view");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(callback, "callback");
                super.onShowCustomView(customView, callback);
                com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer player = (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer)this.view;
                // The callback is wrapped in an ExitFullscreenCallback and handed to the listener
                // together with the custom view.
                player.fullscreenListener.onEnterFullscreen(customView, new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.ExitFullscreenCallback(0, callback));
                break;
            }
            default: {
                super.onShowCustomView(customView, callback);
            }
        }
    }
}
