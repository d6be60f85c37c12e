// Stand-in for androidx.core's ContentInfoCompat.BuilderCompat (library, obfuscated name in a package
// named R; not served here).
package R;

import android.net.Uri;
import android.os.Bundle;

public interface c_2 {
    f_2 build();

    void c(Bundle extras);

    void h(Uri linkUri);

    void p(int flags);
}
