// Stand-in for media3's DataSourceInputStream (not served here): an InputStream over a data source.
package androidx.media3.datasource;

import java.io.FilterInputStream;
import java.io.InputStream;

public class DataSourceInputStream extends FilterInputStream {
    /**
     * Wraps any InputStream; media3's takes a DataSource and DataSpec.
     */
    public DataSourceInputStream(InputStream in) {
        super(in);
    }
}
