// Stand-in for Play services measurement's consent type enum (obfuscated name; not served here).
package J3;

public enum y0_2 {
    AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION
}
