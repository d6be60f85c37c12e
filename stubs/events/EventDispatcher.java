// Stand-in for media3's AudioRendererEventListener.EventDispatcher (library internal, not served
// here): events are posted on its handler when it has one.
package events;

import android.os.Handler;

public class EventDispatcher {
    public final Handler handler;

    public EventDispatcher(Handler handler) {
        this.handler = handler;
    }
}
