// Stand-in for media3's FFmpeg audio renderer (DecoderAudioRenderer; library internal, not served
// here): its eventDispatcher and the position-discontinuity and skipped-silence flags.
package androidx.media3.decoder.ffmpeg;

import events.EventDispatcher;

public class FfmpegAudioRenderer {
    public EventDispatcher eventDispatcher = new EventDispatcher(null);
    public boolean allowPositionDiscontinuity;
    public boolean hasPendingReportedSkippedSilence;
}
