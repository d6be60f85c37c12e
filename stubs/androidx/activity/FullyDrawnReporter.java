// Stand-in for androidx.activity's FullyDrawnReporter (not served here).
package androidx.activity;

public class FullyDrawnReporter {
    public static void a(FullyDrawnReporter reporter) {
    }
}
