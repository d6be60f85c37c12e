// Stand-in for media3's DefaultDashChunkSource.Factory (not served here).
package dash;

import androidx.media3.datasource.DataSource;

public final class DashChunkSourceFactory {
    public final DataSource.Factory dataSourceFactory;

    public DashChunkSourceFactory(DataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
