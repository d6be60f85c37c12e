// Stand-in for a speed-test report (JSpeedTest SpeedTestReport-like; library, obfuscated name; not
// served here): d and e are transfer rates in bit/s.
package W2;

import java.math.BigDecimal;

public class c_2 {
    public final BigDecimal d;
    public final BigDecimal e;

    public c_2(BigDecimal d, BigDecimal e) {
        this.d = d;
        this.e = e;
    }
}
