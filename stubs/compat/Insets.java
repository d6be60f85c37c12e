// Stand-in for androidx.core's WindowInsetsCompat (library, not served here): top inset and the
// consumed flag of its implementation.
package compat;

public class Insets {
    public final Impl impl = new Impl();
    public int top;

    public int topInset() {
        return top;
    }

    /** WindowInsetsCompat.Impl. */
    public static class Impl {
        public boolean consumed;

        public boolean isConsumed() {
            return consumed;
        }
    }
}
