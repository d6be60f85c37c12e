// Stand-in for RxJava's ObjectHelper (library internal, not served here).
package checks;

public final class Preconditions {
    public static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
