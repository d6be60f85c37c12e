// Stand-in for media3's CryptoInfo (library internal, not served here): the platform CryptoInfo.
package decoder;

import android.media.MediaCodec;

public class CryptoInfo {
    public final MediaCodec.CryptoInfo cryptoInfo = new MediaCodec.CryptoInfo();
}
