// Stand-in for JSpeedTest's SpeedTestReport (library; not served here): d and e are transfer rates in bit/s.
package fr.bmartel.speedtest;

import java.math.BigDecimal;

public class SpeedTestReport {
    public final BigDecimal d;
    public final BigDecimal e;

    public SpeedTestReport(BigDecimal d, BigDecimal e) {
        this.d = d;
        this.e = e;
    }
}
