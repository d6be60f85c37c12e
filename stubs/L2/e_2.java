// Stand-in for Glide's GifFrameLoader.DelayTarget (library internal, obfuscated name; not served here).
package L2;

public class e_2 {
}
