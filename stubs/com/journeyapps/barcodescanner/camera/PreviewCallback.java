// Stand-in for zxing-android-embedded's PreviewCallback (not served here):
// a = a preview frame arrived, b = the preview failed.
package com.journeyapps.barcodescanner.camera;

import com.journeyapps.barcodescanner.SourceData;

public interface PreviewCallback {
    void a(SourceData sourceData);

    void b(Exception error);
}
