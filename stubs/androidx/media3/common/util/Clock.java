// Stand-in for media3's Clock (library internal; not served here): type only.
package androidx.media3.common.util;

public interface Clock {
}
