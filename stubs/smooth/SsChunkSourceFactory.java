// Stand-in for media3's DefaultSsChunkSource.Factory (not served here), under the name the code gives it.
package smooth;

import androidx.media3.datasource.DataSource;

public final class SsChunkSourceFactory {
    public final DataSource.Factory dataSourceFactory;

    public SsChunkSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
