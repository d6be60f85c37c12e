/*
 * Mutable holder whose fields all start as empty strings, so a details reply that lacks a key
 * still leaves non-null text.
 */
package app.model;

/** The "info" part of a movie's details (get_vod_info). */
public class MovieInfo {
    public String name = "";
    public String tmdbId = "";
    public String cover = "";
    public String backdrop = "";
    public String plot = "";
    public String cast = "";
    public String director = "";
    public String genre = "";
    public String releaseDate = "";
    public String duration = "";
    public String rating = "";
    public String trailerUrl = "";
}
