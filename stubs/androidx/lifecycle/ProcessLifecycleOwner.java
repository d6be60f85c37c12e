// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (library, not served here):
// y resumed count, x started count, z pause sent, A stop sent, C its registry.
package androidx.lifecycle;

public class ProcessLifecycleOwner {
    public int y;
    public int x;
    public boolean z = true;
    public boolean A = true;
    public final LifecycleRegistry C = new LifecycleRegistry();
}
