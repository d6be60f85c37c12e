/*
 * Mirrors one row of the single-stream table: the row id as a string, the title and the URL.
 */
package app.model;

/** A single stream URL the person added by hand (table tbl_single_stream). */
public class StreamEntry {
    public String id;
    public String title;
    public String url;

    public StreamEntry(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
