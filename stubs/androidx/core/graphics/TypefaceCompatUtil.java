// Stand-in for androidx.core's TypefaceCompatUtil (not served here): mmap maps no file here.
package androidx.core.graphics;

import android.content.Context;
import android.net.Uri;

import java.nio.MappedByteBuffer;

public final class TypefaceCompatUtil {
    public static MappedByteBuffer mmap(Context context, Uri uri) {
        // Always null, which androidx's mmap returns only when opening the file fails.
        return null;
    }
}
