// Stand-in for an unidentified Glide model-loader factory argument (library internal, not served here).
package loader;

public class LoaderSource {
    public LoaderSource(int kind) {
    }
}
