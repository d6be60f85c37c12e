// Stand-in for a Play services measurement callback interface (obfuscated name; not served here).
package J3;

import android.os.Bundle;

public interface F1_2 {
    void l(String errorCode, String entity, Bundle extras);
}
