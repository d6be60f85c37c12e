// Stand-in for a Play services measurement log channel (not served here): analytics
// logging is not kept here.
package com.google.android.gms.measurement.internal;

public class LogChannel {
    public void b(Object a, Object b, String message) {
    }

    public void c(Object a, String message) {
    }

    public void d(String message) {
    }

    public void e(String message, Object a, Object b, Object c) {
    }
}
