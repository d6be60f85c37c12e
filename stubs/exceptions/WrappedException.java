// Stand-in for Gson's JsonIOException (library, not served here); the int is the merged-class kind.
package exceptions;

public class WrappedException extends RuntimeException {
    public WrappedException(int kind, Throwable cause) {
        super(cause);
    }
}
