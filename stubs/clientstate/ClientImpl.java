// Stand-in for Play services' GoogleApiClient state holder (library internal, not served here): the
// fields its disconnected state reads.
package clientstate;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ClientImpl {
    public final Map clients = new HashMap();
    public final Host host = new Host();
    public final Lock lock = new ReentrantLock();
    public final Condition condition = lock.newCondition();
    public ClientState state;
    public Object settings;
    public Object apiFlags;
    public Object availability;
    public Object clientBuilder;
    public Context context;

    /** The client that owns this state (its requested scopes). */
    public static class Host {
        public Set scopes;
    }
}
