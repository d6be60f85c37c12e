// Stand-in for Play services measurement's event-listener wrapper (obfuscated name; not served here).
package com.google.android.gms.internal.measurement;

import C4.c_2;

public class e0_2 {
    public final c_2 listener;

    public e0_2(c_2 listener) {
        this.listener = listener;
    }
}
