// Stand-in for Firebase encoders' EncodingException (library, not served here).
package encoding;

public class SerializationException extends RuntimeException {
    public SerializationException(String message) {
        super(message);
    }

    public SerializationException(String message, Throwable cause) {
        super(message, cause);
    }
}
