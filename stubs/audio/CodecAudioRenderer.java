// Stand-in for media3's MediaCodecAudioRenderer (library internal, not served here): the fields its
// AudioSink listener touches.
package audio;

import events.EventDispatcher;
import renderer.RendererBase;
import renderer.WakeupListener;

public class CodecAudioRenderer extends RendererBase {
    public EventDispatcher eventDispatcher = new EventDispatcher(null);
    public WakeupListener wakeupListener;
    public boolean allowDiscontinuity;
    public boolean silenceSkipped;
}
