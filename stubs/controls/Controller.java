// Stand-in for an unidentified library controller (not served here).
package controls;

public class Controller {
    public void B(int value) {
    }
}
