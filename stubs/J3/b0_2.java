// Stand-in for a Play services measurement service (obfuscated name; not served here): k() = logger.
package J3;

public class b0_2 {
    private final N_2 logger = new N_2();

    public N_2 k() {
        return logger;
    }
}
