// Stand-in for Glide's GifFrameLoader (library internal; not served here): b() =
// onFrameReady, d = its request manager (d() = clear). No GIFs are animated here.
package com.bumptech.glide.load.resource.gif;

public class GifFrameLoader {
    public final Manager d = new Manager();

    /**
     * Empty here; Glide's onFrameReady shows this frame and loads the next.
     */
    public void b(DelayTarget frame) {
    }

    /** RequestManager. */
    public static class Manager {
        public void d(DelayTarget target) {
        }
    }

    /** GifFrameLoader.DelayTarget: the target a frame is loaded into. */
    public static class DelayTarget {
    }
}
