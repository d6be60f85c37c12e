// Stand-in for Play services measurement's consent-status lookup (not served here).
package com.google.android.gms.measurement.internal;

public final class ConsentStatusCodes {
    public static ConsentStatus b(char code) {
        switch (code) {
            case '+':
                return ConsentStatus.GRANTED;
            case '0':
                return ConsentStatus.DENIED;
            case '1':
                return ConsentStatus.POLICY;
            default:
                return ConsentStatus.UNINITIALIZED;
        }
    }
}
