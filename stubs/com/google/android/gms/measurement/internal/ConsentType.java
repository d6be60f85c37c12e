// Stand-in for Play services measurement's consent type enum (not served here).
package com.google.android.gms.measurement.internal;

public enum ConsentType {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
