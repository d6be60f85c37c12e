// Stand-in for Play services cloud messaging's MessengerIpcClient.RequestFailedException (library,
// obfuscated name; not served here).
package l5;

public class o_2 extends Exception {
    public o_2(String message, Throwable cause) {
        super(message, cause);
    }
}
