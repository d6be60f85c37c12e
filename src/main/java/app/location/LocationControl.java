/*
 * Contract for capturing the last location and for reading or setting a coarse-location flag.
 */
package app.location;

public interface LocationControl {
    void captureLastLocation();
    void setLocationCoarse(boolean coarse);
    boolean getLocationCoarse();
}
