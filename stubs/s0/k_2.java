// Stand-in for media3's DataSourceInputStream (library internal, obfuscated name; not served here):
// an InputStream over a data source.
package s0;

import java.io.FilterInputStream;
import java.io.InputStream;

public class k_2 extends FilterInputStream {
    public k_2(InputStream in) {
        super(in);
    }
}
