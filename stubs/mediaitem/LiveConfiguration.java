// Stand-in for media3's MediaItem.LiveConfiguration (not served here), under the name the code gives it.
package mediaitem;

public final class LiveConfiguration {
    public final long targetOffsetMs;

    public LiveConfiguration(LiveConfigBuilder builder) {
        this.targetOffsetMs = builder.targetOffsetMs;
    }
}
