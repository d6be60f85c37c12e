// Stand-in for media3's MediaSession (not served here), under the name the code gives it: ties the player to
// a session id; media buttons and controllers are not served here. One session per id, as media3.
package session;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import exoplayer.ExoPlayer;
import media.SessionCallback;

public final class MediaSession {
    private static final Set<String> ACTIVE_IDS = new HashSet<>();

    public final String id;
    public final ExoPlayer player;
    public final List customLayout;
    public final SessionCallback callback;
    public final Bundle connectionHints, sessionExtras;
    public final CacheBitmapLoader bitmapLoader;
    private boolean released;

    public MediaSession(Context context, ExoPlayer player, List customLayout, SessionCallback callback,
                        Bundle connectionHints, Bundle sessionExtras, CacheBitmapLoader bitmapLoader) {
        synchronized (ACTIVE_IDS) {
            // Every session registers the same id here, so a second session created before
            // release() always throws, where media3 uses the id set on its builder.
            if (!ACTIVE_IDS.add("")) throw new IllegalStateException("Session ID must be unique. ID=");
        }
        this.id = "";
        this.player = player;
        this.customLayout = customLayout;
        this.callback = callback;
        this.connectionHints = connectionHints;
        this.sessionExtras = sessionExtras;
        this.bitmapLoader = bitmapLoader;
    }

    public void release() {
        if (released) return;
        released = true;
        synchronized (ACTIVE_IDS) {
            ACTIVE_IDS.remove(id);
        }
    }
}
