/*
 * Both fields start as empty strings and are assigned after construction.
 */
package app.model;

/** A video file on the device: its title and file path. */
public class VideoItem {
    public String title = "";
    public String path = "";
}
