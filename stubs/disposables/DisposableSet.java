// Stand-in for RxJava's CompositeDisposable (library, not served here).
package disposables;

import java.util.ArrayList;
import java.util.List;

public class DisposableSet {
    private final List<DisposableHandle> handles = new ArrayList<>();

    public synchronized boolean add(DisposableHandle handle) {
        // Only stores the handle; RxJava's CompositeDisposable disposes it at once and returns
        // false when the set is already disposed.
        return handles.add(handle);
    }
}
