/*
 * Mutable data holder. The constructor fills all three fields, and iconRes is a drawable resource
 * id.
 */
package app.model;

/** A cell of the settings grid: title, subtitle and icon drawable. */
public class FolderItem {
    public String title;
    public String subtitle;
    public int iconRes;

    public FolderItem(String title, String subtitle, int iconRes) {
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }
}
