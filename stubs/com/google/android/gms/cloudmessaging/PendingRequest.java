// Stand-in for Play services cloud messaging's pending request (library internal; not served here).
package com.google.android.gms.cloudmessaging;

import android.os.Bundle;

public class PendingRequest {
    public void onResponse(Bundle data) {
    }

    public void fail(Exception error) {
    }
}
