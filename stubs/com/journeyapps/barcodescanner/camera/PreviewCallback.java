// Stand-in for zxing-android-embedded's PreviewCallback (not served here):
// onPreview = a preview frame arrived, onPreviewError = the preview failed.
package com.journeyapps.barcodescanner.camera;

import com.journeyapps.barcodescanner.SourceData;

public interface PreviewCallback {
    void onPreview(SourceData sourceData);

    void onPreviewError(Exception error);
}
