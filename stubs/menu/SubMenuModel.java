// Stand-in for appcompat's SubMenuBuilder (library internal, not served here).
package menu;

import android.view.MenuItem;

public class SubMenuModel extends MenuModel {
    /**
     * getRootMenu is not overridden, so it gives this submenu, while SubMenuBuilder gives its
     * parent's root.
     */
    public MenuModel parentMenu;
    public MenuItem item;
}
