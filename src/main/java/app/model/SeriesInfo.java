/*
 * Mutable holder whose fields start as empty strings, so a key missing from the details reply
 * reads as "" rather than null.
 */
package app.model;

/** The "info" part of a series' details (get_series_info). */
public class SeriesInfo {
    public String name = "";
    public String cover = "";
    public String plot = "";
    public String cast = "";
    public String director = "";
    public String genre = "";
    public String releaseDate = "";
    public String rating = "";
    public String trailer = "";
}
