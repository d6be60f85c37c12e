// Stand-in for media3's DefaultHttpDataSource.Factory (not served here), under the name the code
// gives it: the HTTP settings that datasource.DefaultDataSourceFactory reads.
package network;

import meter.BandwidthMeter;

public final class DataSourceFactoryConfig {
    public String userAgent;
    public BandwidthMeter transferListener;
    public boolean allowCrossProtocolRedirects;
    public boolean keepPostFor302Redirects;
    public int connectTimeoutMs = 8000, readTimeoutMs = 8000;
}
