// Stand-in for media3's ProgressiveMediaSource (not served here), under the name the code gives it.
package source;

import androidx.media3.datasource.DataSource;

import drm.DrmSessionManager;
import mediaitem.MediaItem;
import upstream.LoadErrorPolicy;

/**
 * Only stores its arguments, unlike media3, where this source builds media periods that extract
 * and load samples.
 */
public final class ProgressiveMediaSource extends MediaSource {
    public final BundledExtractorsAdapter extractorFactory;
    public final DrmSessionManager drmSessionManager;
    public final LoadErrorPolicy loadErrorHandlingPolicy;
    public final int continueLoadingCheckIntervalBytes;

    public ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory, BundledExtractorsAdapter extractorFactory,
                                  DrmSessionManager drmSessionManager, LoadErrorPolicy loadErrorHandlingPolicy,
                                  int continueLoadingCheckIntervalBytes) {
        super(mediaItem, dataSourceFactory);
        this.extractorFactory = extractorFactory;
        this.drmSessionManager = drmSessionManager;
        this.loadErrorHandlingPolicy = loadErrorHandlingPolicy;
        this.continueLoadingCheckIntervalBytes = continueLoadingCheckIntervalBytes;
    }
}
