/*
 * Data holder filled from the details reply. downloadAdded starts false as a Java boolean default;
 * the other three fields hold exactly what the constructor received.
 */
package app.model;

/**
 * The "movie_data" part of a movie's details (get_vod_info): what the player and the download
 * need. downloadAdded is set once the movie was queued from the details screen.
 */
public class MovieStream {
    public String streamId;
    public String name;
    public String container;
    public boolean downloadAdded;

    public MovieStream(String streamId, String name, String container) {
        this.streamId = streamId;
        this.name = name;
        this.container = container;
    }
}
