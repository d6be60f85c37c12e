// Stand-in for media3's MediaItem.DrmConfiguration.Builder (not served here):
// license URI and DRM scheme UUID (both unset for a plain stream).
package androidx.media3.common;

import android.net.Uri;

import java.util.UUID;

public final class DrmConfigurationBuilder {
    public Uri licenseUri;
    public UUID scheme;
}
