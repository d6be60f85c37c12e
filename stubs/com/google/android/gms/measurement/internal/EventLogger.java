// Stand-in for Play services measurement's event logger (not served here): events
// and user properties are dropped.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public class EventLogger {
    public Object core = new MeasurementCore();

    public void D1(String origin, String name, Bundle params, boolean a, boolean b, long timeMs) {
    }

    public void r1(long timeMs, Bundle params, String origin, String name) {
    }

    public void setUserProperty(long timeMs, Object value, String origin, String name) {
    }
}
