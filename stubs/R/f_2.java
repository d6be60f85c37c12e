// Stand-in for androidx.core's ContentInfoCompat (library, obfuscated name; not served here).
package R;

public final class f_2 {
    public final e_2 compat;

    public f_2(e_2 compat) {
        this.compat = compat;
    }

    @Override
    public String toString() {
        return compat.toString();
    }
}
