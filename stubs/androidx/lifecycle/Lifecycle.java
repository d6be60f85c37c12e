// Stand-in for androidx.lifecycle's Lifecycle (library, not served here): only its Event and State.
package androidx.lifecycle;

public abstract class Lifecycle {
    /** Lifecycle.Event. */
    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY, ON_ANY
    }

    /** Lifecycle.State. */
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }
}
