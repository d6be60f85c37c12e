/*
 * Plain holder used both for stored rows and for device users. id and name start as "", while the
 * other fields hold whatever the chosen constructor receives.
 */
package app.model;

/**
 * A saved login: an Xtream account (type "xui" or "stream") or an M3U playlist (type
 * "playlist"), as stored in the users table, and a device user sent by the app's panel.
 * name is the label the person gave it; for playlists user name and password repeat it.
 */
public class UserItem {
    public String id = "";
    public String name = "";
    public String username;
    public String password;
    public String url;
    public String type;

    /**
     * Full row form: every field, including the id and the display name, comes from the caller.
     */
    public UserItem(String id, String name, String username, String password, String url, String type) {
        this.id = id;
        this.name = name;
        this.username = username;
        this.password = password;
        this.url = url;
        this.type = type;
    }

    /**
     * Short form with no id or label. id stays "" and name copies username, so lists still have a
     * label to show.
     */
    public UserItem(String type, String username, String password, String url) {
        this.type = type;
        this.username = username;
        this.password = password;
        this.url = url;
        this.name = username;
    }
}
