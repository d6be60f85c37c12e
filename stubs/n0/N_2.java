// Stand-in for media3's ParserException (not served here), under the only name the code gives it.
package n0;

import java.io.IOException;

public class N_2 extends IOException {
    public N_2(String message, Throwable cause) {
        super(message, cause);
    }

    /** createForMalformedContainer-style factory. */
    public static N_2 b(String message, Throwable cause) {
        return new N_2(message, cause);
    }
}
