// Stand-in for an obfuscated library helper class (support-library merged statics; not served here):
// C = TypefaceCompatUtil.mmap (no file is mapped here), z = Collections.singletonList.
package android.support.v4.media.session;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;
import java.util.Collections;
import java.util.List;

public final class b_2 {
    public static MappedByteBuffer C(Context context, Uri uri) {
        return null;
    }

    public static List z(Object item) {
        return Collections.singletonList(item);
    }
}
