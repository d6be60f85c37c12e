// Stand-in for androidx.work's SettableFuture (library internal, not served here): value holds the
// result once set.
package futures;

public class SettableResult {
    public volatile Object value;

    public boolean set(Object result) {
        // A null result leaves the value unset, unlike SettableFuture, which completes on null.
        if (value != null) {
            return false;
        }
        value = result;
        return true;
    }
}
