// Stand-in for Play services measurement's preference store (not served here):
// u1() = its SharedPreferences; J, N, O, T the session preferences.
package com.google.android.gms.measurement.internal;

import android.content.SharedPreferences;

public class MeasurementPreferences {
    public final BoolPref J = new BoolPref();
    public final LongPref N = new LongPref();
    public final LongPref O = new LongPref();
    public final StringPref T = new StringPref();
    private final SharedPreferences preferences;

    public MeasurementPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public SharedPreferences u1() {
        return preferences;
    }

    /** Whether a new session is due at the given time; no analytics sessions here. */
    public boolean q1(long timeMs) {
        return false;
    }

    /** A boolean preference. */
    public static class BoolPref {
        private boolean value;

        public void a(boolean value) {
            this.value = value;
        }

        public boolean b() {
            return value;
        }
    }

    /** A long preference. */
    public static class LongPref {
        public long value;

        public void l(long value) {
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
