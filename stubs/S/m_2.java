// Stand-in for an unidentified library state holder (obfuscated name; not served here): x = its lock.
package S;

public class m_2 {
    public final Object x = new Object();
}
