// Stand-in for an RxJava merge-style Completable parent (library internal, not served here).
package subscribers;

import disposables.DisposableSet;

public class CompletionRelay {
    public Object downstream;
    public final DisposableSet disposables = new DisposableSet();
}
