// Stand-in for media3's MediaItem.DrmConfiguration (not served here), under the name the code gives it.
package mediaitem;

import android.net.Uri;

import java.util.Objects;
import java.util.UUID;

import androidx.media3.common.DrmConfigurationBuilder;

public final class DrmConfiguration {
    public final UUID scheme;
    public final Uri licenseUri;

    public DrmConfiguration(DrmConfigurationBuilder builder) {
        this.scheme = builder.scheme;
        this.licenseUri = builder.licenseUri;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DrmConfiguration)) return false;
        DrmConfiguration that = (DrmConfiguration) other;
        // Only scheme and license URI are compared, while media3 also compares headers and flags.
        return Objects.equals(scheme, that.scheme) && Objects.equals(licenseUri, that.licenseUri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scheme, licenseUri);
    }
}
