// Stand-in for media3's DefaultRenderersFactory (not served here), under the name the code gives it. No
// renderer is built here.
package exoplayer;

import android.content.Context;

public final class RenderersFactory {
    /**
     * The context is dropped, while media3 keeps it.
     */
    public RenderersFactory(Context context) {
    }
}
