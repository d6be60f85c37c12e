/*
 * Plain mutable record of one movie download. The constructor takes the remote side (title, ids,
 * icon, URL, container). tempName and filePath start as "" and progress as 0, to be filled as the
 * download runs and its file is found.
 */
package models;

/**
 * A movie download (table download_movie). videoUrl is the remote stream, tempName the name of
 * the file under the app's external "temp" folder, filePath that file once it is found there,
 * progress the percent shown while the download runs.
 */
public class DownloadItem {
    public String title;
    public String streamId;
    public String streamIcon;
    public String videoUrl;
    public String container;
    public String tempName = "";
    public String filePath = "";
    public int progress;

    public DownloadItem(String title, String streamId, String streamIcon, String videoUrl, String container) {
        this.title = title;
        this.streamId = streamId;
        this.streamIcon = streamIcon;
        this.videoUrl = videoUrl;
        this.container = container;
    }
}
