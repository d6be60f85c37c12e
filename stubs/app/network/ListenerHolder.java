// Stand-in for android-youtube-player's NetworkObserver (not served here), under the name the code gives it: the
// listeners told when the network comes back.
package app.network;

import java.util.ArrayList;

import app.listener.ConnectionListener;

public class ListenerHolder {
    public final ArrayList<ConnectionListener> listeners = new ArrayList<>();
}
