// Stand-in for an androidx.activity internal (FullyDrawnReporter-like; not served here).
package androidx.activity;

public class o_2 {
    public static void a(o_2 reporter) {
    }
}
