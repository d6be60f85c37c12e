// Stand-in for androidx.activity's ReportFullyDrawnExecutor (its ComponentActivity implementation; not
// served here): the runnable it runs once.
package androidx.activity;

public class ReportFullyDrawnExecutor {
    public Runnable y;
}
