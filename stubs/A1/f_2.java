// Stand-in for media3's Loader.LoadErrorAction (library internal, obfuscated name; not served here).
package A1;

public final class f_2 {
    public final int type;

    public f_2(int type) {
        this.type = type;
    }
}
