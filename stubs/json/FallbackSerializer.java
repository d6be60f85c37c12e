// Stand-in for Firebase encoders' default ObjectEncoder of the JSON data encoder (library, not served
// here): a type without a registered encoder is refused.
package json;

import encoding.ObjectSerializer;
import encoding.SerializationException;

public class FallbackSerializer implements ObjectSerializer {
    @Override
    public void serialize(Object value, Object context) {
        throw new SerializationException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
