// Stand-in for android-youtube-player's WebViewYouTubePlayer (not served here): the
// player's WebView; x takes the fullscreen requests of its web chrome client.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class WebViewYouTubePlayer extends WebView {
    public final FullscreenListener x = new FullscreenListener();

    public WebViewYouTubePlayer(Context context) {
        super(context);
    }

    /** Fullscreen listener: a = enter (with the view and the exit callback), b = exit. */
    public static final class FullscreenListener {
        public View fullscreenView;
        public ExitFullscreenCallback exitFullscreen;

        public void a(View view, ExitFullscreenCallback exitFullscreen) {
            this.fullscreenView = view;
            this.exitFullscreen = exitFullscreen;
        }

        public void b() {
            fullscreenView = null;
            exitFullscreen = null;
        }
    }
}
