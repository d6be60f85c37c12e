// Stand-in for Play services measurement's logger (not served here): its channels.
package com.google.android.gms.measurement.internal;

public class MeasurementLogger {
    public final LogChannel C = new LogChannel();
    public final LogChannel D = new LogChannel();
    public final LogChannel E = new LogChannel();
    public final LogChannel F = new LogChannel();
    public final LogChannel G = new LogChannel();
    public final LogChannel H = new LogChannel();
    public final LogChannel I = new LogChannel();
    public final LogChannel J = new LogChannel();
    public final LogChannel K = new LogChannel();
}
