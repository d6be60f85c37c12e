// Stand-in for media3 DashMediaSource's SntpClient.InitializationCallback (library internal, obfuscated
// name; not served here): y = the media source, a() = initialized.
package y0;

import java.io.IOException;

public class d_2 {
    public final Source y = new Source();

    public void a() {
    }

    /** DashMediaSource: told when the UTC time cannot be resolved. */
    public static class Source {
        public void A(IOException error) {
        }
    }
}
