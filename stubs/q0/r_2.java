// Stand-in for media3's Clock (library internal, obfuscated name; not served here): type only.
package q0;

public interface r_2 {
}
