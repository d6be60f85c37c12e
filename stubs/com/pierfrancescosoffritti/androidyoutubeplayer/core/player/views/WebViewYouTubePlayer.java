// Stand-in for android-youtube-player's WebViewYouTubePlayer (not served here): the
// player's WebView; its fullscreenListener takes the fullscreen requests of its web chrome client.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class WebViewYouTubePlayer extends WebView {
    public final FullscreenListener fullscreenListener = new FullscreenListener();

    public WebViewYouTubePlayer(Context context) {
        super(context);
    }

    /** Fullscreen listener: enter (with the view and the exit callback) and exit. */
    public static final class FullscreenListener {
        public View fullscreenView;
        public ExitFullscreenCallback exitFullscreen;

        public void onEnterFullscreen(View view, ExitFullscreenCallback exitFullscreen) {
            this.fullscreenView = view;
            this.exitFullscreen = exitFullscreen;
        }

        public void onExitFullscreen() {
            fullscreenView = null;
            exitFullscreen = null;
        }
    }
}
