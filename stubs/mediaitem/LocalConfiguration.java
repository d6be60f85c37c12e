// Stand-in for media3's MediaItem.LocalConfiguration (not served here), under the name the code gives it.
package mediaitem;

import android.net.Uri;

import java.util.List;

public final class LocalConfiguration {
    public final Uri uri;
    public final String mimeType;
    public final DrmConfiguration drmConfiguration;
    /**
     * Typed as Object here, where media3 declares an AdsConfiguration; streamKeys and
     * subtitleConfigurations are raw lists rather than typed ones.
     */
    public final Object adsConfiguration;
    public final List streamKeys;
    public final String customCacheKey;
    public final List subtitleConfigurations;
    public final Object tag;
    public final long imageDurationMs;

    public LocalConfiguration(Uri uri, String mimeType, DrmConfiguration drmConfiguration, Object adsConfiguration,
                              List streamKeys, String customCacheKey, List subtitleConfigurations, Object tag,
                              long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.adsConfiguration = adsConfiguration;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitleConfigurations = subtitleConfigurations;
        this.tag = tag;
        this.imageDurationMs = imageDurationMs;
    }
}
