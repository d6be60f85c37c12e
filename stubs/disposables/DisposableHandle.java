// Stand-in for RxJava's Disposable (library, not served here).
package disposables;

public interface DisposableHandle {
    void dispose();
}
