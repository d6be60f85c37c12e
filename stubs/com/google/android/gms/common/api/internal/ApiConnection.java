// Stand-in for a Play services API connection (library internal; not served here): told when its
// connection is suspended.
package com.google.android.gms.common.api.internal;

public class ApiConnection {
    public void onConnectionSuspended(int cause) {
    }
}
