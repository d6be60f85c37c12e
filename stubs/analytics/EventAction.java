// Stand-in for a media3 DefaultAnalyticsCollector event lambda (library internal, not served here).
package analytics;

public class EventAction {
    public EventAction(EventTime eventTime) {
    }
}
