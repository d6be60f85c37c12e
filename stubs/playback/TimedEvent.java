// Stand-in for media3's AudioRendererEventListener.EventDispatcher underrun event lambda (library
// internal, not served here). Nobody listens to renderer events in the stand-in player.
package playback;

public final class TimedEvent implements Runnable {
    public TimedEvent(Object dispatcher, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs, int which) {
    }

    /**
     * Does nothing here, whereas media3's lambda calls the listener's onAudioUnderrun.
     */
    @Override
    public void run() {
    }
}
