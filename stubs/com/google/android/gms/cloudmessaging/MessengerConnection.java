// Stand-in for Play services cloud messaging's MessengerIpcClient connection (library internal; not
// served here): pending requests by id.
package com.google.android.gms.cloudmessaging;

import android.util.SparseArray;

public class MessengerConnection {
    public final SparseArray requests = new SparseArray();

    public void finishIfIdle() {
    }
}
