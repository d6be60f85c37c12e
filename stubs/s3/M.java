// Stand-in for Play services' GmsClientSupervisor implementation (library internal, obfuscated name;
// not served here): a = connections by config, b = context, c = its handler, d = connection tracker.
package s3;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class M {
    public final HashMap a = new HashMap();
    public Object b;
    public final Handler c = new Handler(Looper.getMainLooper());
    public final Tracker d = new Tracker();

    /** ConnectionTracker: c() = unbind. */
    public static class Tracker {
        public void c(Object context, L_2 connection) {
        }
    }
}
