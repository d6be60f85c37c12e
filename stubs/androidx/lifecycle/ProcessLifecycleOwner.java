// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (library, not served here):
// resumed count, started count, pause sent, A stop sent, and its registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int resumedCounter;
    public int startedCounter;
    public boolean pauseSent = true;
    public boolean A = true;
    public final LifecycleRegistry registry = new LifecycleRegistry();
}
