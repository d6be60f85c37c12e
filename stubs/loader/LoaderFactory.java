// Stand-in for Glide's ModelLoaderFactory (library internal, not served here).
package loader;

public interface LoaderFactory {
    ModelLoader createRenderer(LoaderRegistry registry);
}
