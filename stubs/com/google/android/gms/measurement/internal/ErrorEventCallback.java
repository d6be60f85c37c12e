// Stand-in for a Play services measurement callback interface (not served here).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface ErrorEventCallback {
    void onErrorEvent(String errorCode, String entity, Bundle extras);
}
