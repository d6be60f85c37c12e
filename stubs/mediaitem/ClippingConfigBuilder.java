// Stand-in for media3's MediaItem.ClippingConfiguration.Builder (not served here), under the name the code gives it.
package mediaitem;

public final class ClippingConfigBuilder {
    public long startPositionMs = 0;
    public long endPositionMs = Long.MIN_VALUE;
}
