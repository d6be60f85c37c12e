// Stand-in for an unidentified library reference counter (not served here).
package counter;

public class RefCounter {
    public int count;
    public Listener listener;

    /** Told when the last reference is released. */
    public interface Listener {
        void onReleased();
    }
}
