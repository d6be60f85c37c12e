// Stand-in for Play services measurement's consent source enum (not served here):
// each source has a one-character code x used in the stored consent string.
package com.google.android.gms.measurement.internal;

public enum ConsentSource {
    UNSET('-'), TCF('t'), API('a'), MANIFEST('m'), INITIALIZATION('i');

    public final char x;

    ConsentSource(char code) {
        this.x = code;
    }
}
