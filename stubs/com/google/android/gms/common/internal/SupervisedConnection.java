// Stand-in for a Play services GmsClientSupervisor connection record (library internal; not served
// here).
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;

public class SupervisedConnection implements ServiceConnection {
    public final HashMap clients = new HashMap();
    public boolean isBound;
    public int state = 2;
    public Object config;
    public ComponentName componentName;
    public GmsClientSupervisorImpl supervisor;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Keeps only the name; the real Play services record also stores the binder and passes it
        // to each client.
        componentName = name;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        componentName = name;
    }
}
