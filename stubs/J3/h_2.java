// Stand-in for Play services measurement's consent source enum (obfuscated name; not served here):
// each source has a one-character code x used in the stored consent string.
package J3;

public enum h_2 {
    UNSET('-'), TCF('t'), API('a'), MANIFEST('m'), INITIALIZATION('i');

    public final char x;

    h_2(char code) {
        this.x = code;
    }
}
