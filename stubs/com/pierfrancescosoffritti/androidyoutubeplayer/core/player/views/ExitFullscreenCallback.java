// Stand-in for android-youtube-player's exit-fullscreen lambda (not served here):
// tells the web chrome client that the custom view is gone.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.webkit.WebChromeClient;

public final class ExitFullscreenCallback implements Runnable {
    public final int id;
    public final WebChromeClient.CustomViewCallback callback;

    public ExitFullscreenCallback(int id, WebChromeClient.CustomViewCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onCustomViewHidden();
    }
}
