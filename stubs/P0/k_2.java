// Stand-in for media3's Loader.Loadable (library internal, obfuscated name; not served here).
package P0;

public interface k_2 {
}
