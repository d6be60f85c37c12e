// Stand-in for appcompat Toolbar's menu-item listener (library internal, not served here): the
// toolbar's MenuHostHelper keeps the fragment menu providers.
package widget;

import java.util.concurrent.CopyOnWriteArrayList;

public class ToolbarClickListener implements ItemClickListener {
    public final Host toolbar = new Host();

    /** The toolbar side. */
    public static class Host {
        public final MenuHost menuHostHelper = new MenuHost();
    }

    /** androidx.core MenuHostHelper: the registered menu providers. */
    public static class MenuHost {
        public final CopyOnWriteArrayList providers = new CopyOnWriteArrayList();
    }
}
