// Stand-in for androidx.core's ViewCompat (library internal, not served here): its tracked-view map.
package compat;

import java.util.WeakHashMap;

public final class ViewHelper {
    public static final WeakHashMap trackedViews = new WeakHashMap();
}
