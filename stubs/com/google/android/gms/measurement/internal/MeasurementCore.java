// Stand-in for Play services measurement's service core (not served here): isEnabled()
// (never here), K = clock, getSession() = its session side.
package com.google.android.gms.measurement.internal;

public class MeasurementCore {
    public final Object K = new Object();
    private final Session session = new Session();

    public boolean isEnabled() {
        return false;
    }

    public Session getSession() {
        return session;
    }

    /** The part that starts sessions. */
    public static class Session {
        public void startSession() {
        }
    }
}
