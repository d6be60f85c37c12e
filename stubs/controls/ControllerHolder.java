// Stand-in for an unidentified library holder (not served here): z = its controller.
package controls;

public class ControllerHolder {
    public Object z;
}
