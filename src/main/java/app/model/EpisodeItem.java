/*
 * One data holder serves both series and episodes. The constructor sets only the four fields the
 * two have in common. The episode fields start as empty strings, never null, until they are
 * assigned.
 */
package app.model;

/**
 * A series of the catalogue (Xtream series: series_id, name, cover, rating) or one of its
 * episodes (id, title, image, url, rating, release date, plot). The series grid, the search
 * results, the favourite/recent tables, the episode lists and the episode player all hold it.
 */
public class EpisodeItem {
    public String id;
    public String name;
    public String cover;
    public String rating;
    public String url = "";
    public String releaseDate = "";
    public String info = "";
    public String categoryId = "";
    public String lastModified = "";

    public EpisodeItem(String name, String id, String cover, String rating) {
        this.name = name;
        this.id = id;
        this.cover = cover;
        this.rating = rating;
    }
}
