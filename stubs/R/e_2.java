// Stand-in for androidx.core's ContentInfoCompat.Compat (library, obfuscated name; not served here).
package R;

import android.content.ClipData;
import android.view.ContentInfo;

public interface e_2 {
    ClipData b();

    int k();

    int m();

    ContentInfo e();
}
