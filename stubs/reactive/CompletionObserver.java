// Stand-in for RxJava's CompletableObserver (library, not served here).
package reactive;

import disposables.DisposableHandle;

public interface CompletionObserver {
    void onSubscribe(DisposableHandle handle);

    void onComplete();

    void onError(Throwable error);
}
