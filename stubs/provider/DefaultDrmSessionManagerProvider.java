// Stand-in for media3's DefaultDrmSessionManagerProvider (not served here), under its own name (the code
// also names it SecurityDialog, the app's channel-list dialog).
package provider;

import drm.DefaultDrmSessionManager;
import drm.DrmSessionManager;
import mediaitem.DrmConfiguration;
import mediaitem.MediaItem;

public final class DefaultDrmSessionManagerProvider {
    public DefaultDrmSessionManagerProvider() {
    }

    public DrmSessionManager get(MediaItem mediaItem) {
        // A null localConfiguration gives DRM_UNSUPPORTED here, where media3 throws, and a new
        // manager is built on every call rather than cached.
        DrmConfiguration drm = mediaItem.localConfiguration == null ? null : mediaItem.localConfiguration.drmConfiguration;
        return drm == null ? DrmSessionManager.DRM_UNSUPPORTED : createManager(drm);
    }

    public static DefaultDrmSessionManager createManager(DrmConfiguration drmConfiguration) {
        return new DefaultDrmSessionManager(drmConfiguration);
    }
}
