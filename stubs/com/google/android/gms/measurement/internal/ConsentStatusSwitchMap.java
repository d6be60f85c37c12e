// Stand-in for a Play services measurement switch map (not served here).
package com.google.android.gms.measurement.internal;

public final class ConsentStatusSwitchMap {
    public static final int[] a = {0, 1, 2, 3, 4, 5, 6, 7};
}
