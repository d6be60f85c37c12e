// Stand-in for a Play services measurement service wrapper (not served here).
package com.google.android.gms.measurement.internal;

public class MeasurementServiceWrapper {
}
