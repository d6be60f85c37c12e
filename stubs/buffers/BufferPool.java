// Stand-in for Glide's ArrayPool (library internal, not served here): hands out fresh byte arrays.
package buffers;

public class BufferPool {
    /**
     * Always a new byte array, ignoring arrayClass, and release keeps nothing, unlike Glide's
     * pool.
     */
    public Object obtain(int size, Class arrayClass) {
        return new byte[size];
    }

    public void release(Object array) {
    }
}
