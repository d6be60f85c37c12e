// Stand-in for media3's FFmpeg audio renderer (DecoderAudioRenderer; library internal, not served
// here): O = eventDispatcher, f0 = allowPositionDiscontinuity, l0 = silence-skipped flag.
package androidx.media3.decoder.ffmpeg;

import events.EventDispatcher;

public class FfmpegAudioRenderer {
    public EventDispatcher O = new EventDispatcher(null);
    public boolean f0;
    public boolean l0;
}
