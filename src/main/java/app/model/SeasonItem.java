/*
 * Two strings set by the constructor; id holds the season number as text, not as an int.
 */
package app.model;

/** A season of a series: its number as id ("0" = a label that ignores taps) and its label. */
public class SeasonItem {
    public String id;
    public String name;

    public SeasonItem(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
