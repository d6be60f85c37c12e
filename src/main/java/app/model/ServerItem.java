/*
 * Two plain strings set by the constructor; url is kept exactly as given.
 */
package app.model;

/** A server (DNS) entry: a label and its base URL. Also a blacklisted host. */
public class ServerItem {
    public String name;
    public String url;

    public ServerItem(String name, String url) {
        this.name = name;
        this.url = url;
    }
}
