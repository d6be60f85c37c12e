// Stand-in for Play services measurement's session manager (not served here).
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

public class SessionManager {
    public Object core = new MeasurementCore();
    private final MeasurementPreferences prefs;
    private final EventLogger events = new EventLogger();
    private final MeasurementLogger logger = new MeasurementLogger();

    public SessionManager(SharedPreferences preferences) {
        this.prefs = new MeasurementPreferences(preferences);
    }

    public void k1() {
    }

    public void r1() {
    }

    public MeasurementPreferences getPreferences() {
        return prefs;
    }

    public EventLogger getEventLogger() {
        return events;
    }

    public MeasurementLogger getLogger() {
        return logger;
    }
}
