// Stand-in for Gson's UnsafeAllocator (library internal, not served here): creating an instance
// without a constructor is not offered here, so allocate() always refuses.
package construction;

public final class Allocator {
    public static final Allocator INSTANCE = new Allocator();

    public Object allocate(Class cls) throws Exception {
        // Always throws, whereas Gson's allocator first tries Unsafe.allocateInstance and other
        // platform hooks.
        throw new UnsupportedOperationException("Cannot allocate " + cls);
    }
}
