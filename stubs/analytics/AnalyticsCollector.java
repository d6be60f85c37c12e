// Stand-in for media3's DefaultAnalyticsCollector (library internal, not served here): nobody
// collects analytics here.
package analytics;

public class AnalyticsCollector {
    public final Listeners listeners = new Listeners();

    /**
     * Returns an empty EventTime; media3's carries timeline, window and playback positions.
     */
    public EventTime createEventTime() {
        return new EventTime();
    }

    /**
     * Empty here; media3's DefaultAnalyticsCollector records the event time and sends the event to
     * its listeners.
     */
    public void sendEvent(EventTime eventTime, int eventFlag, EventAction action) {
    }

    /** ListenerSet. */
    public static class Listeners {
        public void release() {
        }
    }
}
