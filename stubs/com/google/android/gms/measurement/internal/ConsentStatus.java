// Stand-in for Play services measurement's consent status enum (not served here).
package com.google.android.gms.measurement.internal;

public enum ConsentStatus {
    UNINITIALIZED, POLICY, DENIED, GRANTED
}
