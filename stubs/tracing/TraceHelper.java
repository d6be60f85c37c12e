// Stand-in for androidx.core's TraceCompat (library, not served here): only the class-init marker.
package tracing;

public final class TraceHelper {
    public static int classInitMarker;
}
