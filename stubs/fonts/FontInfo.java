// Stand-in for androidx.core's FontsContractCompat.FontInfo (library, not served here).
package fonts;

import android.net.Uri;

public class FontInfo {
    public int resultCode;
    public Uri uri;
}
