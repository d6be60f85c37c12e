/*
 * Plain holder whose constructor sets all four display strings in order: title, subtitle, detail,
 * body.
 */
package app.model;

/** A notification from the panel: title, subtitle and date line in the list, body on its page. */
public class NotificationItem {
    public String title;
    public String subtitle;
    public String detail;
    public String body;

    public NotificationItem(String title, String subtitle, String detail, String body) {
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.body = body;
    }
}
