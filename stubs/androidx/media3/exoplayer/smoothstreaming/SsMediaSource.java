// Stand-in for media3's SsMediaSource (not served here): like the HLS stand-in, the manifest URL is read
// through the manifest data source factory when the player prepares, so the factory hands over to it.
package androidx.media3.exoplayer.smoothstreaming;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;

import mediaitem.MediaItem;
import smooth.SsChunkSourceFactory;
import source.MediaSource;

public final class SsMediaSource {
    private SsMediaSource() {
    }

    public static final class Factory {
        private final HlsMediaSource.Factory manifestSourceFactory;

        public Factory(SsChunkSourceFactory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            // Ignores the chunk source factory and yields an HlsMediaSource; media3 builds an
            // SsMediaSource.
            this.manifestSourceFactory = new HlsMediaSource.Factory(manifestDataSourceFactory);
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return manifestSourceFactory.createMediaSource(mediaItem);
        }
    }
}
