// Stand-in for media3's MimeTypes.isImage (library internal, not served here).
package format;

public final class MimeUtil {
    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }
}
