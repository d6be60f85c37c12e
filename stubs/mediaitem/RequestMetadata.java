// Stand-in for media3's MediaItem.RequestMetadata (not served here), under the name the code gives it.
package mediaitem;

public final class RequestMetadata {
    public static final RequestMetadata EMPTY = new RequestMetadata();
}
