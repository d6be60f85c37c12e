// Stand-in for android-youtube-player's exit-fullscreen lambda (not served here), under the only name the code gives it:
// tells the web chrome client that the custom view is gone.
package N7;

import android.webkit.WebChromeClient;

public final class g implements Runnable {
    public final int id;
    public final WebChromeClient.CustomViewCallback callback;

    public g(int id, WebChromeClient.CustomViewCallback callback) {
        this.id = id;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onCustomViewHidden();
    }
}
