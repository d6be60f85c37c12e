// Stand-in for media3's BundledExtractorsAdapter (not served here): the progressive source's extractor over
// an extractors factory.
package source;

import extractor.DefaultExtractorsFactory;

public final class BundledExtractorsAdapter {
    public final DefaultExtractorsFactory extractorsFactory;

    public BundledExtractorsAdapter(DefaultExtractorsFactory extractorsFactory) {
        this.extractorsFactory = extractorsFactory;
    }
}
