// Stand-in for android-youtube-player's WebViewYouTubePlayer (not served here), under the only name the code gives it: the
// player's WebView; x takes the fullscreen requests of its web chrome client.
package N7;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class h_2 extends WebView {
    public final FullscreenListener x = new FullscreenListener();

    public h_2(Context context) {
        super(context);
    }

    /** Fullscreen listener: a = enter (with the view and the exit callback), b = exit. */
    public static final class FullscreenListener {
        public View fullscreenView;
        public g exitFullscreen;

        public void a(View view, g exitFullscreen) {
            this.fullscreenView = view;
            this.exitFullscreen = exitFullscreen;
        }

        public void b() {
            fullscreenView = null;
            exitFullscreen = null;
        }
    }
}
