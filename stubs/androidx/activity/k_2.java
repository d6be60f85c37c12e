// Stand-in for an androidx.activity internal (ReportFullyDrawnExecutor-like; not served here): the
// runnable it runs once.
package androidx.activity;

public class k_2 {
    public Runnable y;
}
