// Stand-in for appcompat's ActionMenuPresenter (library internal, not served here): its callback and
// current menu.
package widget;

import menu.MenuModel;
import menu.PresenterCallback;

public class ActionPresenter {
    public PresenterCallback callback;
    public MenuModel menu;
}
