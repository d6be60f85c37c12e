// Stand-in for media3's Format as read by the image decoder factory (library internal, not served here).
package format;

public class FormatInfo {
    public String mimeType;
}
