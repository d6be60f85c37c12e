package text;

/**
 * String joins of the player screens: a stream address (base + stream id + extension) and the
 * volume overlay text (level + suffix).
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String buildUrl(StringBuilder base, String streamId, String extension) {
        return base.append(streamId).append(extension).toString();
    }

    public static String formatVolume(int volume, String suffix) {
        return volume + suffix;
    }
}
