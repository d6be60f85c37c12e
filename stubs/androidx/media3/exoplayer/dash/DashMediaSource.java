// Stand-in for media3's DashMediaSource (not served here): like the HLS stand-in, the manifest URL is read
// through the manifest data source factory when the player prepares, so the factory hands over to it.
package androidx.media3.exoplayer.dash;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import dash.DashChunkSourceFactory;
import mediaitem.MediaItem;
import source.MediaSource;

public final class DashMediaSource {
    private DashMediaSource() {
    }

    public static final class Factory {
        private final HlsMediaSource.Factory manifestSourceFactory;

        public Factory(DashChunkSourceFactory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            // Ignores the chunk source factory and yields an HlsMediaSource; media3 builds a
            // DashMediaSource.
            this.manifestSourceFactory = new HlsMediaSource.Factory(manifestDataSourceFactory);
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return manifestSourceFactory.createMediaSource(mediaItem);
        }
    }
}
