// Stand-in for media3's MediaItem.DrmConfiguration.Builder (not served here), under the only name the code
// gives it: a = license URI, e = DRM scheme UUID (both unset for a plain stream).
package com.google.android.gms.internal.measurement;

public final class Q1_2 {
    public Object a;
    public Object e;
}
