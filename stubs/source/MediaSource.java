// Stand-in for media3's MediaSource (not served here), under the name the code gives it: a media item and
// the data source factory that reads it. The stand-in player opens it in prepare().
package source;

import android.net.Uri;

import androidx.media3.datasource.DataSource;

import mediaitem.MediaItem;

public class MediaSource {
    public final MediaItem mediaItem;
    public final DataSource.Factory dataSourceFactory;

    public MediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        this.mediaItem = mediaItem;
        this.dataSourceFactory = dataSourceFactory;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    public Uri getUri() {
        return mediaItem.localConfiguration == null ? null : mediaItem.localConfiguration.uri;
    }

    /** Whether the stream is live (no duration); progressive media is not. */
    public boolean isLive() {
        return false;
    }
}
