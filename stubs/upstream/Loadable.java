// Stand-in for media3's Loader.Loadable (library internal, not served here).
package upstream;

/**
 * Empty here; media3's Loader.Loadable declares load() and cancelLoad().
 */
public interface Loadable {
}
