/*
 * Immutable data holder: every field is final and is set once by the constructor.
 */
package app.model;

/** An entry of a menu grid: title, icon drawable and whether its badge shows. */
public class MenuItem {
    public final String title;
    public final int iconRes;
    /**
     * A Boolean object rather than a boolean, so it can hold null; unboxing it then throws.
     */
    public final Boolean badgeVisible;

    public MenuItem(String title, int iconRes, Boolean badgeVisible) {
        this.title = title;
        this.iconRes = iconRes;
        this.badgeVisible = badgeVisible;
    }
}
