// Stand-in for Play services' GmsClientSupervisor.ConnectionStatusConfig (library internal; not
// served here).
package com.google.android.gms.common.internal;

public class ConnectionStatusConfig {
    public String packageName;
}
