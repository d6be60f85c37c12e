// Stand-in for android-youtube-player's YouTubePlayerView (not served here): a plain FrameLayout
// holding the player (com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl); initialize() reports it ready to the listener. No web page loads.
package youtube;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.player.PlayerOptions;
import callback.YouTubePlayerListener;

public class YouTubePlayerView extends FrameLayout {
    public final com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl player = new com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerImpl();
    public PlayerOptions playerOptions;
    public boolean handleNetworkEvents;
    private boolean initialized;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(YouTubePlayerListener listener, boolean handleNetworkEvents, PlayerOptions playerOptions) {
        if (initialized) throw new IllegalStateException("This YouTubePlayerView has already been initialized.");
        initialized = true;
        // Only stored here; the library's view registers a network receiver when this is true, so
        // it can resume after reconnection.
        this.handleNetworkEvents = handleNetworkEvents;
        this.playerOptions = playerOptions;
        player.initialize(listener);
    }

    public void release() {
        player.a.removeCallbacksAndMessages(null);
        player.c.clear();
    }
}
