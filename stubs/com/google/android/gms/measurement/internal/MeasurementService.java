// Stand-in for a Play services measurement service (not served here): its logger.
package com.google.android.gms.measurement.internal;

public class MeasurementService {
    private final MeasurementLogger logger = new MeasurementLogger();

    public MeasurementLogger getLogger() {
        return logger;
    }
}
