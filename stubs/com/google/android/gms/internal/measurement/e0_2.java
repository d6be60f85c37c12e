// Stand-in for Play services measurement's event-listener wrapper (obfuscated name; not served here).
package com.google.android.gms.internal.measurement;

import com.google.android.gms.measurement.api.AppMeasurementSdk.OnEventListener;

public class e0_2 {
    public final OnEventListener listener;

    public e0_2(OnEventListener listener) {
        this.listener = listener;
    }
}
