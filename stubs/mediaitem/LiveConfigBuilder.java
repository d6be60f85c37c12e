// Stand-in for media3's MediaItem.LiveConfiguration.Builder (not served here), under the name the code gives it.
package mediaitem;

public final class LiveConfigBuilder {
    public long targetOffsetMs = -9223372036854775807L;
}
