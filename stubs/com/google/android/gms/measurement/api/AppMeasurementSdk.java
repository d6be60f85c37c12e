// Stand-in for Play services' AppMeasurementSdk (library; not served here): only its OnEventListener.
package com.google.android.gms.measurement.api;

import android.os.Bundle;

public final class AppMeasurementSdk {
    /** AppMeasurementSdk.OnEventListener. */
    public interface OnEventListener {
        void onEvent(String origin, String name, Bundle params, long timestampInMilliseconds);
    }
}
