// Stand-in for androidx.work's WorkConstraintsTracker (library internal, not served here); in the code
// this role shares the name settings.AccountSettings with the app's settings, so it takes its own
// name here. No constraint is tracked: all are met.
package androidx.work.impl.constraints;

import androidx.work.impl.constraints.trackers.Trackers;

public class WorkConstraintsTracker {
    public static final Object companion = new Object();

    public WorkConstraintsTracker(Trackers trackers, Object callback) {
    }

    public void replace(Iterable workSpecs) {
    }

    public boolean areConstraintsMet(String workSpecId) {
        // Always true here, unlike the library, which checks tracked constraints.
        return true;
    }
}
