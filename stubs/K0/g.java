// Stand-in for media3 smoothstreaming's SmoothStreamingMediaParser (library internal, obfuscated name;
// not served here): Smooth Streaming is not played here, so the manifest is left empty.
package K0;

import org.xmlpull.v1.XmlPullParser;

public class g {
    public g(String baseUri) {
    }

    public Object e(XmlPullParser parser) {
        return new c_2();
    }
}
