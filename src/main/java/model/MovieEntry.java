/*
 * Plain mutable holder of one movie, built from name, stream id, icon, rating and added in that
 * order. categoryId and container are not taken by the constructor and start as "" rather than
 * null until a caller sets them.
 */
package model;

/**
 * A movie of the catalogue (Xtream VOD stream), as listed in the movie grid, the favourite and
 * recent tables and the search results. For M3U playlists streamId holds the stream URL.
 * rating is shown on the card unless it is "0"; added (seconds since 1970, may be empty) orders
 * the "newest" list.
 */
public class MovieEntry {
    public String name;
    public String streamId;
    public String streamIcon;
    public String rating;
    public String added;
    public String categoryId = "";
    public String container = "";

    public MovieEntry(String name, String streamId, String streamIcon, String rating, String added) {
        this.name = name;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.rating = rating;
        this.added = added;
    }
}
