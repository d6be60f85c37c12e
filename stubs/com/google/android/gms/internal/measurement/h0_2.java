// Stand-in for Play services measurement's register-listener task (obfuscated name; not served here).
package com.google.android.gms.internal.measurement;

public final class h0_2 implements Runnable {
    public h0_2(g0_2 sdk, e0_2 listener, int kind) {
    }

    @Override
    public void run() {
    }
}
