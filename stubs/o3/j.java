// Stand-in for Play services cloud messaging's MessengerIpcClient connection (library internal,
// obfuscated name; not served here): B = pending requests by id, c() = finish when idle.
package o3;

import android.util.SparseArray;

public class j {
    public final SparseArray B = new SparseArray();

    public void c() {
    }
}
