// Stand-in for Play services' AppMeasurementSdk client (not served here): listener
// list e, tag a, service h (none here), d() queues work.
package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public class AppMeasurementClient {
    public final List e = new ArrayList();
    public final String a = "FA";
    public Service h;

    public void d(Runnable task) {
    }

    /** The measurement service binder. */
    public interface Service {
        void registerOnMeasurementEventListener(EventListenerWrapper listener) throws RemoteException;
    }
}
