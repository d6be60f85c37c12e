// Stand-in for RxJava's DisposableHelper (library internal, not served here).
package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposables.DisposableHandle;

public final class DisposableRefs {
    /** Sets the handle once; a second handle is disposed. */
    public static boolean setOnce(AtomicReference ref, DisposableHandle handle) {
        if (ref.compareAndSet(null, handle)) {
            return true;
        }
        // RxJava also reports a ProtocolViolationException to RxJavaPlugins here unless the slot
        // holds DISPOSED; this stub only disposes.
        handle.dispose();
        return false;
    }
}
