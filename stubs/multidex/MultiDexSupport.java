// Stand-in for the inlined androidx.multidex support (not served here): the VMs this app runs on load
// every dex themselves, so nothing is installed.
package multidex;

import android.content.Context;
import java.io.File;

public final class MultiDexSupport {
    public static final boolean vmHasMultidexSupport = true;

    private MultiDexSupport() {
    }

    public static void installSecondaryDexes(Context context, File sourceApk, File dataDir) {
    }
}
