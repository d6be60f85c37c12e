/*
 * A no-argument Kotlin function object that broadcasts an event to the ListenerHolder's listeners,
 * with mode choosing the event. Mode 0 calls onAvailable on each registered ConnectionListener,
 * and any other mode calls no listener method. Both modes return Unit. It runs on whichever thread
 * invokes it, unlike ListenerNotifier, which NetworkStateCallback posts to the main thread.
 */
package app.playback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.listener.ConnectionListener;
import app.network.ListenerHolder;

import java.util.ArrayList;

public final class ListenerAction extends Lambda implements Function0 {

    public final int mode;
    public final ListenerHolder owner;

    public ListenerAction(ListenerHolder listenerHolder, int i) {
        super(0);
        this.mode = i;
        this.owner = listenerHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ArrayList<ConnectionListener> connectionListeners = this.owner.listeners;
                // Iterates the holder's live list. A listener that adds or removes listeners
                // inside onAvailable makes the next step throw ConcurrentModificationException.
                for (ConnectionListener connectionListener : connectionListeners) {
                    connectionListener.onAvailable();
                }
                return Unit.INSTANCE;
            default:
                ArrayList<ConnectionListener> connectionListeners2 = this.owner.listeners;
                for (ConnectionListener connectionListener2 : connectionListeners2) {
                    connectionListener2.getClass();
                }
                return Unit.INSTANCE;
        }
    }
}
