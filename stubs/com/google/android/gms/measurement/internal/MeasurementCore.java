// Stand-in for Play services measurement's service core (not served here): g() =
// enabled (never here), K = clock, m() = its session side.
package com.google.android.gms.measurement.internal;

public class MeasurementCore {
    public final Object K = new Object();
    private final Session session = new Session();

    public boolean g() {
        return false;
    }

    public Session m() {
        return session;
    }

    /** The part that starts sessions. */
    public static class Session {
        public void t1() {
        }
    }
}
