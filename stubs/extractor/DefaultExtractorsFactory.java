// Stand-in for media3's DefaultExtractorsFactory (not served here). No container is parsed here; the
// stand-in player only checks that the media can be read.
package extractor;

public final class DefaultExtractorsFactory {
    public DefaultExtractorsFactory() {
    }
}
