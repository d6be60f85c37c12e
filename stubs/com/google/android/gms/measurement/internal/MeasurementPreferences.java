// Stand-in for Play services measurement's preference store (not served here):
// getSharedPreferences() = its SharedPreferences; startNewSession, lastSessionToken, sessionId and T the session preferences.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

public class MeasurementPreferences {
    public final BoolPref startNewSession = new BoolPref();
    public final LongPref lastSessionToken = new LongPref();
    public final LongPref sessionId = new LongPref();
    public final StringPref T = new StringPref();
    private final SharedPreferences preferences;

    public MeasurementPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    /** Whether a new session is due at the given time; no analytics sessions here. */
    public boolean isSessionDue(long timeMs) {
        return false;
    }

    /** A boolean preference. */
    public static class BoolPref {
        private boolean value;

        public void set(boolean value) {
            this.value = value;
        }

        public boolean get() {
            return value;
        }
    }

    /** A long preference. */
    public static class LongPref {
        public long value;

        public void set(long value) {
            this.value = value;
        }
    }

    /** A string preference. */
    public static class StringPref {
        public String value;

        public String z() {
            return value;
        }
    }
}
