// Stand-in for media3's DrmSessionManager (not served here), under the name the code gives it. Protected
// content is not played here: DRM_UNSUPPORTED is the manager for every plain stream.
package drm;

public class DrmSessionManager {
    public static final DrmSessionManager DRM_UNSUPPORTED = new DrmSessionManager();
}
