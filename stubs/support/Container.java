// Stand-in for an unidentified library object built by MediaWrapper(10) (not served here).
package support;

public class Container {
    public Container(int kind) {
    }
}
