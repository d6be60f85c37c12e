// Stand-in for Firebase encoders' ObjectEncoder (library, not served here).
package encoding;

public interface ObjectSerializer extends Serializer {
}
