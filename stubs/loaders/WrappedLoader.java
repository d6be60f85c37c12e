// Stand-in for a wrapping Glide ModelLoader (library internal, not served here): loads nothing.
package loaders;

import loader.ModelLoader;

public class WrappedLoader implements ModelLoader {
    public WrappedLoader(Object factory) {
    }
}
