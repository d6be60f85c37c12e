// Stand-in for one of media3's AudioRendererEventListener.EventDispatcher event lambdas (audio position advancing);
// library internal, not served here. Nobody listens to renderer events in the stand-in player.
package audio;

import events.EventDispatcher;

public final class PositionEvent implements Runnable {
    public PositionEvent(EventDispatcher dispatcher, long positionUs) {
    }

    /**
     * Empty, while the library's notifies the listener.
     */
    @Override
    public void run() {
    }
}
