// Stand-in for Glide's GifFrameLoader (library internal, obfuscated name; not served here): b() =
// onFrameReady, d = its request manager (d() = clear). No GIFs are animated here.
package L2;

public class g {
    public final Manager d = new Manager();

    public void b(e_2 frame) {
    }

    /** RequestManager. */
    public static class Manager {
        public void d(e_2 target) {
        }
    }
}
