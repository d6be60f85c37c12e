// Stand-in for Play services measurement's register-listener task (not served here).
package com.google.android.gms.internal.measurement;

public final class RegisterListenerTask implements Runnable {
    public RegisterListenerTask(AppMeasurementClient sdk, EventListenerWrapper listener, int kind) {
    }

    @Override
    public void run() {
    }
}
