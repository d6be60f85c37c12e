// Stand-in for Firebase encoders' ValueEncoder (library, not served here).
package encoding;

public interface TypeAdapter extends Serializer {
}
