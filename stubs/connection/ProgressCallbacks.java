// Stand-in for a Play services client readiness callback (library internal, not served here).
package connection;

public interface ProgressCallbacks {
    boolean isReady();
}
