// Stand-in for androidx.lifecycle's LifecycleRegistry (library, not served here):
// d() handles a lifecycle event; the process lifecycle has no observers here.
package androidx.lifecycle;

public class LifecycleRegistry {
    public Lifecycle.Event last;

    /** The current state (getCurrentState), moved by each event. */
    public Lifecycle.State c = Lifecycle.State.INITIALIZED;

    public void d(Lifecycle.Event event) {
        last = event;
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                c = Lifecycle.State.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                c = Lifecycle.State.STARTED;
                break;
            case ON_RESUME:
                c = Lifecycle.State.RESUMED;
                break;
            case ON_DESTROY:
                c = Lifecycle.State.DESTROYED;
                break;
            default:
                break;
        }
    }
}
