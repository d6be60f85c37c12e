// Stand-in for ConstraintTrackingWorker's log tag holder (androidx.work internal, not served here).
package workers;

public final class TrackingLog {
    public static final String TAG = "WM-ConstraintTrkngWrkr";
}
