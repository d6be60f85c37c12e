// Stand-in for media3's DefaultDrmSessionManager (not served here), under the name the code gives it: holds the
// DRM configuration; no key exchange is made.
package drm;

import mediaitem.DrmConfiguration;

public final class DefaultDrmSessionManager extends DrmSessionManager {
    public final DrmConfiguration drmConfiguration;

    public DefaultDrmSessionManager(DrmConfiguration drmConfiguration) {
        this.drmConfiguration = drmConfiguration;
    }
}
