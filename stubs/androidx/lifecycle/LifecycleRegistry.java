// Stand-in for androidx.lifecycle's LifecycleRegistry (library, not served here):
// handleLifecycleEvent() handles a lifecycle event; the process lifecycle has no observers here.
package androidx.lifecycle;

public class LifecycleRegistry {
    public Lifecycle.Event last;

    /** The current state (getCurrentState), moved by each event. */
    public Lifecycle.State state = Lifecycle.State.INITIALIZED;

    public void handleLifecycleEvent(Lifecycle.Event event) {
        last = event;
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                state = Lifecycle.State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                state = Lifecycle.State.STARTED;
                break;
            case ON_RESUME:
                state = Lifecycle.State.RESUMED;
                break;
            case ON_DESTROY:
                state = Lifecycle.State.DESTROYED;
                break;
            // ON_ANY leaves the state unchanged here; androidx's getTargetState throws
            // IllegalArgumentException for it.
            default:
                break;
        }
    }
}
