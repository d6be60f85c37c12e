// Stand-in for an unidentified library state holder (not served here): x = its lock.
package locks;

public class LockedState {
    public final Object x = new Object();
}
