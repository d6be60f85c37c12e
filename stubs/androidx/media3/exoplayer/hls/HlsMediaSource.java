// Stand-in for media3's HlsMediaSource (not served here): the playlist URL is read through the data source
// factory when the player prepares.
package androidx.media3.exoplayer.hls;

import androidx.media3.datasource.DataSource;

import mediaitem.MediaItem;
import source.MediaSource;

public final class HlsMediaSource extends MediaSource {
    private HlsMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        super(mediaItem, dataSourceFactory);
    }

    @Override
    public boolean isLive() {
        // Always live here; media3 decides liveness from the playlist's end tag.
        return true;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new HlsMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
