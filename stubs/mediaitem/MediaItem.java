// Stand-in for media3's MediaItem (not served here), under the name the code gives it.
package mediaitem;

import n0.J_2;

public final class MediaItem {
    public final String mediaId;
    public final ClippingConfig clippingConfiguration;
    public final LocalConfiguration localConfiguration;
    public final LiveConfiguration liveConfiguration;
    public final J_2 mediaMetadata;
    public final RequestMetadata requestMetadata;

    public MediaItem(String mediaId, ClippingConfig clippingConfiguration, LocalConfiguration localConfiguration,
                     LiveConfiguration liveConfiguration, J_2 mediaMetadata, RequestMetadata requestMetadata) {
        this.mediaId = mediaId;
        this.clippingConfiguration = clippingConfiguration;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
        this.requestMetadata = requestMetadata;
    }
}
