// Stand-in for media3's MediaItem (not served here), under the name the code gives it.
package mediaitem;

import androidx.media3.common.MediaMetadata;

public final class MediaItem {
    public final String mediaId;
    public final ClippingConfig clippingConfiguration;
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final MediaMetadata mediaMetadata;
    public final RequestMetadata requestMetadata;

    /**
     * equals is not overridden, so two items built alike compare unequal, while media3's MediaItem
     * compares them field by field.
     */
    public MediaItem(String mediaId, ClippingConfig clippingConfiguration, LocalConfiguration localConfiguration,
                     LiveConfiguration liveConfiguration, MediaMetadata mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }

    public static MediaItem fromUri(String uri) {
        return fromUri(android.net.Uri.parse(uri));
    }

    public static MediaItem fromUri(android.net.Uri uri) {
        LocalConfiguration local = new LocalConfiguration(uri, null, null, null, java.util.Collections.emptyList(), null,
                java.util.Collections.emptyList(), null, -9223372036854775807L);
        return new MediaItem("", new ClippingConfig(new ClippingConfigBuilder()), local,
                new LiveConfiguration(new LiveConfigBuilder()), MediaMetadata.EMPTY, RequestMetadata.EMPTY);
    }
}
