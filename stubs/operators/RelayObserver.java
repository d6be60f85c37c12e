// Stand-in for an RxJava operator's parent observer (library internal, not served here): it holds
// the downstream observer and, as the reference, its upstream handle.
package operators;

import java.util.concurrent.atomic.AtomicReference;

public class RelayObserver extends AtomicReference {
    public Object downstream;
}
