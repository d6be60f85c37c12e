/*
 * The two constructors cover the two uses. The one-argument form fills only imageUrl for a banner,
 * and the three-argument form fills a channel. Any field that is not passed stays an empty string,
 * not null.
 */
package app.model;

/**
 * A live channel (Xtream live stream; radio channels too), also a home banner (only imageUrl).
 * For M3U playlists streamId holds the stream URL.
 */
public class MovieItem {
    public String streamId = "";
    public String name = "";
    public String imageUrl = "";
    public String categoryId = "";
    public String epgChannelId = "";

    public MovieItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public MovieItem(String streamId, String name, String imageUrl) {
        this.streamId = streamId;
        this.name = name;
        this.imageUrl = imageUrl;
    }
}
