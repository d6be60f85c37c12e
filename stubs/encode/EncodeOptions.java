// Stand-in for Glide's Options (library internal, not served here): type only.
package encode;

public class EncodeOptions {
}
