// Stand-in for RxJava's Observer (library, not served here).
package reactive;

import disposables.DisposableHandle;

public interface StreamObserver {
    void onSubscribe(DisposableHandle handle);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();
}
