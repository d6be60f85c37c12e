// Stand-in for media3's AnalyticsListener.EventTime (library internal, not served here).
package analytics;

/**
 * No fields, unlike media3's EventTime with its timeline and positions.
 */
public class EventTime {
}
