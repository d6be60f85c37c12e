// Stand-in for media3's Loader (library internal, obfuscated name; not served here): B = DONT_RETRY.
package P0;

import A1.f_2;

public final class n_2 {
    public static final f_2 B = new f_2(2);
}
