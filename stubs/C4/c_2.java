// Stand-in for Play services' AppMeasurementSdk.OnEventListener (library, obfuscated name; not served
// here).
package C4;

import android.os.Bundle;

public interface c_2 {
    void onEvent(String origin, String name, Bundle params, long timestampInMilliseconds);
}
