// Stand-in for media3 smoothstreaming's SsManifestParser (library internal; not served here): only its
// SmoothStreamingMediaParser. Smooth Streaming is not played here, so the manifest is left empty.
package androidx.media3.exoplayer.smoothstreaming.manifest;

import org.xmlpull.v1.XmlPullParser;

public final class SsManifestParser {
    /** SsManifestParser.SmoothStreamingMediaParser. */
    public static class SmoothStreamingMediaParser {
        public SmoothStreamingMediaParser(String baseUri) {
        }

        public Object parse(XmlPullParser parser) {
            return new SsManifest();
        }
    }
}
