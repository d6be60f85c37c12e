// Stand-in for androidx.lifecycle's LifecycleRegistry (library, not served here; obfuscated name):
// d() handles a lifecycle event; the process lifecycle has no observers here.
package androidx.lifecycle;

public class t_2 {
    public l_2 last;

    /** The current state (getCurrentState), moved by each event. */
    public m_2 c = m_2.INITIALIZED;

    public void d(l_2 event) {
        last = event;
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                c = m_2.CREATED;
                break;
            case ON_START:
            case ON_PAUSE:
                c = m_2.STARTED;
                break;
            case ON_RESUME:
                c = m_2.RESUMED;
                break;
            case ON_DESTROY:
                c = m_2.DESTROYED;
                break;
            default:
                break;
        }
    }
}
