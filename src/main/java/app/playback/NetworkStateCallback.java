/*
 * A connectivity callback that turns network gained and network lost events into ListenerNotifier
 * tasks. They are posted on a main-looper Handler, so the ListenerHolder's listeners run on the
 * main thread in the order the events arrived.
 */
package app.playback;

import kotlin.jvm.internal.Intrinsics;

import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Handler;
import android.os.Looper;

import app.network.ListenerHolder;

public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {

    public final ListenerHolder owner;
    /**
     * Bound to the main looper when the callback is constructed. Each post queues one task.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public NetworkStateCallback(ListenerHolder listenerHolder) {
        this.owner = listenerHolder;
    }

    @Override
    public final void onAvailable(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.handler.post(new ListenerNotifier(this.owner, 0));
    }

    @Override
    public final void onLost(Network network) {
        Intrinsics.checkNotNullParameter(network, "network");
        this.handler.post(new ListenerNotifier(this.owner, 1));
    }
}
