// Stand-in for Play services' ConnectionTracker (not served here).
package com.google.android.gms.common.stats;

import android.content.ServiceConnection;

public class ConnectionTracker {
    /**
     * Empty here; Play services' ConnectionTracker unbinds the service.
     */
    public void unbindService(Object context, ServiceConnection connection) {
    }
}
