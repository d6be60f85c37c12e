/*
 * Holds one cast entry in two public fields, both set by the constructor.
 */
package app.model;

/** A cast member of a movie: name and profile picture URL. */
public class CastItem {
    public String name;
    public String posterPath;

    public CastItem(String name, String posterPath) {
        this.name = name;
        this.posterPath = posterPath;
    }
}
