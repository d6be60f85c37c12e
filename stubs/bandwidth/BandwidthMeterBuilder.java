// Stand-in for media3's DefaultBandwidthMeter.Builder (not served here), under the name the code gives it.
package bandwidth;

import android.content.Context;

import meter.BandwidthMeter;

public final class BandwidthMeterBuilder {
    /**
     * Ignores the context, which the library's builder uses to read the network type.
     */
    public BandwidthMeterBuilder(Context context) {
    }

    public BandwidthMeter build() {
        return new BandwidthMeter();
    }
}
