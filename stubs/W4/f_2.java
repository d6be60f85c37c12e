// Stand-in for an unidentified library holder (obfuscated name; not served here): z = its controller.
package W4;

public class f_2 {
    public Object z;
}
