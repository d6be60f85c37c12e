// Stand-in for a Glide ModelLoader (library internal, not served here): loads nothing.
package loader;

public class SourceLoader implements ModelLoader {
    public SourceLoader(int kind, LoaderSource source) {
    }
}
