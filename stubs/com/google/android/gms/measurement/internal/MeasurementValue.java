// Stand-in for a Play services measurement (Firebase Analytics) internal (not served
// here): a value built by DispatchHandler(21).
package com.google.android.gms.measurement.internal;

public class MeasurementValue {
    public MeasurementValue(int kind) {
    }
}
