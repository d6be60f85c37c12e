/*
 * The Runnable form of the listener broadcast, which NetworkStateCallback posts to the main
 * looper. Mode 0 calls onAvailable on every ConnectionListener the ListenerHolder holds. Any other
 * mode walks the list without calling a listener method. Because it runs from the main looper,
 * listeners are notified on the UI thread whatever thread delivered the network event.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

import app.listener.ConnectionListener;
import app.network.ListenerHolder;

import java.util.ArrayList;

public final class ListenerNotifier implements Runnable {

    public final int mode;
    public final ListenerHolder owner;

    public ListenerNotifier(ListenerHolder listenerHolder, int i) {
        this.mode = i;
        this.owner = listenerHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ListenerHolder listenerHolder = this.owner;
                Intrinsics.checkNotNullParameter(listenerHolder, "this$0");
                ArrayList<ConnectionListener> connectionListeners = listenerHolder.listeners;
                // Iterates the holder's list directly. A listener that adds or removes listeners
                // during onAvailable makes the next step throw ConcurrentModificationException.
                for (ConnectionListener connectionListener : connectionListeners) {
                    connectionListener.onAvailable();
                }
                return;
            default:
                ListenerHolder listenerHolder2 = this.owner;
                Intrinsics.checkNotNullParameter(listenerHolder2, "this$0");
                ArrayList<ConnectionListener> connectionListeners2 = listenerHolder2.listeners;
                // on a lost network the listeners are only null-checked
                for (ConnectionListener connectionListener2 : connectionListeners2) {
                    connectionListener2.getClass();
                }
                return;
        }
    }
}
