// Stand-in for media3's SsMediaSource (not served here): the manifest URL is read through the manifest data
// source factory when the player prepares.
package androidx.media3.exoplayer.smoothstreaming;

import androidx.media3.datasource.DataSource;

import mediaitem.MediaItem;
import smooth.SsChunkSourceFactory;
import source.MediaSource;

public final class SsMediaSource extends MediaSource {
    private SsMediaSource(MediaItem mediaItem, DataSource.Factory manifestDataSourceFactory) {
        super(mediaItem, manifestDataSourceFactory);
    }

    @Override
    public boolean isLive() {
        return true;
    }

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(SsChunkSourceFactory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new SsMediaSource(mediaItem, manifestDataSourceFactory);
        }
    }
}
