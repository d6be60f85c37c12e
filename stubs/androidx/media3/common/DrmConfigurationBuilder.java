// Stand-in for media3's MediaItem.DrmConfiguration.Builder (not served here):
// a = license URI, e = DRM scheme UUID (both unset for a plain stream).
package androidx.media3.common;

public final class DrmConfigurationBuilder {
    public Object a;
    public Object e;
}
