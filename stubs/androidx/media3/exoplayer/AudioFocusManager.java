// Stand-in for media3's AudioFocusManager and its AudioFocusListener (library internal; not served
// here).
package androidx.media3.exoplayer;

import androidx.media3.common.AudioAttributes;

public class AudioFocusManager {
    public ExoPlayerImpl.ComponentListener playerControl;
    public AudioAttributes audioAttributes;
    public int state;

    public void setAudioFocusState(int focusState) {
        state = focusState;
    }

    /**
     * Empty here; media3's gives up any held focus through AudioManager.
     */
    public void abandonAudioFocusIfHeld() {
    }

    public static class AudioFocusListener {
        public final AudioFocusManager manager;

        public AudioFocusListener(AudioFocusManager manager) {
            this.manager = manager;
        }
    }
}
