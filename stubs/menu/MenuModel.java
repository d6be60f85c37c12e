// Stand-in for appcompat's MenuBuilder (library internal, not served here): root lookup and close.
package menu;

public class MenuModel {
    public MenuModel getRootMenu() {
        return this;
    }

    /**
     * Does nothing, while MenuBuilder tells its presenters that the menu closed.
     */
    public void close(boolean allMenusAreClosing) {
    }
}
