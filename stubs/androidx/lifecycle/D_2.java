// Stand-in for androidx.lifecycle's ProcessLifecycleOwner (library, not served here; obfuscated name):
// y resumed count, x started count, z pause sent, A stop sent, C its registry.
package androidx.lifecycle;

public class D_2 {
    public int y;
    public int x;
    public boolean z = true;
    public boolean A = true;
    public final t_2 C = new t_2();
}
