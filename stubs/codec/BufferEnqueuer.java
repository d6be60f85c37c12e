// Stand-in for media3's MediaCodecBufferEnqueuer (library internal, not served here).
package codec;

import android.os.Bundle;

import decoder.CryptoInfo;

public interface BufferEnqueuer {
    void start();

    void queueInput(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInput(int index, CryptoInfo cryptoBuffer, long presentationTimeUs, int flags);

    void applyParameters(Bundle bundle);

    void flush();

    void shutdown();
}
