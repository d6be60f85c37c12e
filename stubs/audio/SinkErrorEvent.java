// Stand-in for one of media3's AudioRendererEventListener.EventDispatcher event lambdas (audio sink error);
// library internal, not served here. Nobody listens to renderer events in the stand-in player.
package audio;

import events.EventDispatcher;

public final class SinkErrorEvent implements Runnable {
    public SinkErrorEvent(EventDispatcher dispatcher, Exception error, int which) {
    }

    /**
     * Empty, while the library's notifies the listener.
     */
    @Override
    public void run() {
    }
}
