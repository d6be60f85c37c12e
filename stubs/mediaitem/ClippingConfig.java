// Stand-in for media3's MediaItem.ClippingProperties (not served here), under the name the code gives it.
package mediaitem;

public final class ClippingConfig {
    public final long startPositionMs, endPositionMs;

    public ClippingConfig(ClippingConfigBuilder builder) {
        this.startPositionMs = builder.startPositionMs;
        this.endPositionMs = builder.endPositionMs;
    }
}
