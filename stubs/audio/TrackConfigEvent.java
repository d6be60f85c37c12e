// Stand-in for one of media3's AudioRendererEventListener.EventDispatcher event lambdas (audio track initialized (0) / released (1));
// library internal, not served here. Nobody listens to renderer events in the stand-in player.
package audio;

import events.EventDispatcher;

public final class TrackConfigEvent implements Runnable {
    public TrackConfigEvent(EventDispatcher dispatcher, TrackConfig config, int which) {
    }

    /**
     * Empty, while the library's notifies the listener.
     */
    @Override
    public void run() {
    }
}
