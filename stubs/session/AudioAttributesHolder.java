// Stand-in for androidx.media's AudioAttributesImplApi21 (library, not served here).
package session;

import android.media.AudioAttributes;

public class AudioAttributesHolder {
    public final AudioAttributes audioAttributes;

    public AudioAttributesHolder(AudioAttributes audioAttributes) {
        this.audioAttributes = audioAttributes;
    }
}
