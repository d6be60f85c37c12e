// Stand-in for Play services' GmsClientSupervisor implementation (library internal; not served
// here).
package com.google.android.gms.common.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.stats.ConnectionTracker;

import java.util.HashMap;

public class GmsClientSupervisorImpl {
    public final HashMap connections = new HashMap();
    public Object applicationContext;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ConnectionTracker connectionTracker = new ConnectionTracker();
}
