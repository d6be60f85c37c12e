// Stand-in for androidx.core's ContentInfoCompat (library; not served here), with its BuilderCompat and
// Compat sides and the API 31 calls (Api31Impl) on the platform's ContentInfo.Builder.
package androidx.core.view;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

/**
 * Public field and constructor here; androidx keeps the Compat private and builds instances
 * through ContentInfoCompat.Builder.
 */
public final class ContentInfoCompat {
    public final Compat compat;

    public ContentInfoCompat(Compat compat) {
        this.compat = compat;
    }

    @Override
    public String toString() {
        return compat.toString();
    }

    /** ContentInfoCompat.BuilderCompat. */
    public interface BuilderCompat {
        ContentInfoCompat build();

        void setExtras(Bundle extras);

        void setLinkUri(Uri linkUri);

        void setFlags(int flags);
    }

    /** ContentInfoCompat.Compat. */
    public interface Compat {
        ClipData getClip();

        int getFlags();

        int getSource();

        ContentInfo getWrapped();
    }

    /** The API 31 calls on ContentInfo.Builder. */
    public static final class Api31Impl {
        public static ContentInfo.Builder newBuilder(ClipData clip, int source) {
            return new ContentInfo.Builder(clip, source);
        }

        public static void setExtras(ContentInfo.Builder builder, Bundle extras) {
            builder.setExtras(extras);
        }

        public static void setLinkUri(ContentInfo.Builder builder, Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        public static void setFlags(ContentInfo.Builder builder, int flags) {
            builder.setFlags(flags);
        }
    }
}
