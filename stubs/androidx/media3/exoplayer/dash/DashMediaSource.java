// Stand-in for media3's DashMediaSource (not served here): the manifest URL is read through the manifest data
// source factory when the player prepares.
package androidx.media3.exoplayer.dash;

import androidx.media3.datasource.DataSource;

import dash.SettingDialog;
import mediaitem.MediaItem;
import source.MediaSource;

public final class DashMediaSource extends MediaSource {
    private DashMediaSource(MediaItem mediaItem, DataSource.Factory manifestDataSourceFactory) {
        super(mediaItem, manifestDataSourceFactory);
    }

    @Override
    public boolean isLive() {
        return true;
    }

    public static final class Factory {
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(SettingDialog chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        public MediaSource createMediaSource(MediaItem mediaItem) {
            return new DashMediaSource(mediaItem, manifestDataSourceFactory);
        }
    }
}
