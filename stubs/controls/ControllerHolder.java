// Stand-in for an unidentified library holder (not served here): holds its controller.
package controls;

public class ControllerHolder {
    public Object controller;
}
