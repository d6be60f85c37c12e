/*
 * Serializes objects to JSON through an Android JsonWriter. It acts both as the field sink that
 * object serializers call for named fields and as the value sink that type adapters call for bare
 * values. writeValue picks an output form by runtime type in a fixed order: null, Number, arrays,
 * Collection, Map, a registered object serializer, a type adapter, Enum name, then the fallback
 * serializer. Generic fields and map entries both go through writeNamedValue, so the null-skipping
 * rule applies to both. Nested values recurse back through writeValue.
 */
package json;

import encoding.FieldDescriptor;
import encoding.FieldWriter;
import encoding.ObjectSerializer;
import encoding.SerializationException;
import encoding.Serializer;
import encoding.TypeAdapter;
import encoding.ValueWriter;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class JsonFieldWriter implements FieldWriter, ValueWriter {
    /**
     * Every write goes to this one stream, so calls must follow JsonWriter's nesting: a name only
     * inside an open object, then exactly one value for it.
     */
    public final JsonWriter writer;
    /**
     * Object serializers keyed by exact runtime class. writeValue wraps a match's output in
     * braces, so the serializer writes named fields only.
     */
    public final Map serializers;
    /**
     * Type adapters keyed by exact runtime class. Unlike serializers, no braces are added, so an
     * adapter must write one complete value itself.
     */
    public final Map typeAdapters;
    /**
     * Last resort in writeValue for objects that no other branch handles; its output is wrapped in
     * braces.
     */
    public final ObjectSerializer objectSerializer;
    // When set, fields with a null value are left out instead of written as null
    public final boolean skipNullValues;
    public final boolean active = true;

    public JsonFieldWriter(BufferedWriter outWriter, HashMap serializers, HashMap typeAdapters, FallbackSerializer objectSerializer, boolean skipNullValues) {
        this.writer = new JsonWriter(outWriter);
        this.serializers = serializers;
        this.typeAdapters = typeAdapters;
        this.objectSerializer = objectSerializer;
        this.skipNullValues = skipNullValues;
    }

    @Override
    public final FieldWriter writeIntField(FieldDescriptor field, int value) throws IOException {
        this.checkActive();
        JsonWriter writer = this.writer;
        writer.name(field.name);
        this.checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final FieldWriter writeLongField(FieldDescriptor field, long value) throws IOException {
        this.checkActive();
        JsonWriter writer = this.writer;
        writer.name(field.name);
        this.checkActive();
        writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeString(String value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueWriter writeBoolean(boolean value) throws IOException {
        this.checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final FieldWriter writeField(FieldDescriptor field, Object value) throws IOException {
        this.writeNamedValue(value, field.name);
        return this;
    }

    /**
     * Serializers are looked up before type adapters, and both come before the Enum check. A class
     * registered in either map therefore overrides enum-by-name output.
     */
    public final JsonFieldWriter writeValue(Object value) throws IOException {
        JsonWriter writer = this.writer;
        if (value == null) {
            writer.nullValue();
            return this;
        } else if (value instanceof Number) {
            writer.value((Number) value);
            return this;
        } else if (value.getClass().isArray()) {
            // byte[] is tested first because it alone is not emitted as a JSON array; for example
            // {1, 2, 3} becomes "AQID" rather than [1,2,3].
            if (value instanceof byte[]) {
                byte[] bytes = (byte[]) value;
                this.checkActive();
                // A byte array becomes one Base64 string without line breaks, not a JSON array.
                writer.value(Base64.encodeToString(bytes, Base64.NO_WRAP));
                return this;
            } else {
                // Primitive arrays are written element by element directly. Boxed and object
                // arrays recurse through writeValue, so each element gets full type dispatch,
                // including nested arrays such as int[][].
                writer.beginArray();
                if (value instanceof int[]) {
                    int[] ints = (int[]) value;
                    for (int index = 0; index < ints.length; ++index) {
                        writer.value(ints[index]);
                    }
                } else if (value instanceof long[]) {
                    long[] longs = (long[]) value;
                    for (int index = 0; index < longs.length; ++index) {
                        long element = longs[index];
                        this.checkActive();
                        writer.value(element);
                    }
                } else if (value instanceof double[]) {
                    double[] doubles = (double[]) value;
                    for (int index = 0; index < doubles.length; ++index) {
                        writer.value(doubles[index]);
                    }
                } else if (value instanceof boolean[]) {
                    boolean[] booleans = (boolean[]) value;
                    for (int index = 0; index < booleans.length; ++index) {
                        writer.value(booleans[index]);
                    }
                } else if (value instanceof Number[]) {
                    Number[] numbers = (Number[]) value;
                    for (int index = 0; index < numbers.length; ++index) {
                        this.writeValue(numbers[index]);
                    }
                } else {
                    Object[] objects = (Object[]) value;
                    for (int index = 0; index < objects.length; ++index) {
                        this.writeValue(objects[index]);
                    }
                }

                writer.endArray();
                return this;
            }
        } else if (value instanceof Collection) {
            writer.beginArray();
            // Elements are written in the collection's iteration order; null elements become JSON
            // null.
            for (Object element : (Collection) value) {
                this.writeValue(element);
            }
            writer.endArray();
            return this;
        } else if (value instanceof Map) {
            writer.beginObject();
            // Each key becomes a field name via writeNamedValue. With skipNullValues set, {"a":
            // null, "b": 1} writes {"b":1}; otherwise it writes {"a":null,"b":1}.
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                Object key = entry.getKey();
                try {
                    // A non-String key fails this cast and is rethrown as a SerializationException
                    // naming the key and its class.
                    String name = (String) key;
                    this.writeNamedValue(entry.getValue(), name);
                } catch (ClassCastException exception) {
                    throw new SerializationException("Only String keys are currently supported in maps, got " + key + " of type " + key.getClass() + " instead.", exception);
                }
            }
            writer.endObject();
            return this;
        } else {
            // The lookup uses the exact class, so a subclass of a registered class falls through
            // to the later branches.
            Serializer objSerializer = (ObjectSerializer) this.serializers.get(value.getClass());
            if (objSerializer != null) {
                writer.beginObject();
                // The serializer receives this writer as its FieldWriter and writes named fields
                // into the object opened just above.
                objSerializer.serialize(value, this);
                writer.endObject();
                return this;
            } else {
                Serializer typeAdapter = (TypeAdapter) this.typeAdapters.get(value.getClass());
                if (typeAdapter != null) {
                    typeAdapter.serialize(value, this);
                    return this;
                } else if (value instanceof Enum) {
                    // Enums with no registered serializer or adapter are written as their constant
                    // name string.
                    String name = ((Enum) value).name();
                    this.checkActive();
                    writer.value(name);
                    return this;
                } else {
                    // Anything else goes to the fallback serializer inside a newly opened object.
                    writer.beginObject();
                    this.objectSerializer.serialize(value, this);
                    writer.endObject();
                    return this;
                }
            }
        }
    }

    /**
     * With skipNullValues, a null value drops both name and value; without it, the name is
     * followed by an explicit null. A non-null value is always written, and writeValue is never
     * reached with null from here.
     */
    public final JsonFieldWriter writeNamedValue(Object value, String name) throws IOException {
        JsonWriter writer = this.writer;
        if (this.skipNullValues) {
            if (value != null) {
                this.checkActive();
                writer.name(name);
                this.writeValue(value);
            }
        } else {
            this.checkActive();
            writer.name(name);
            if (value == null) {
                writer.nullValue();
            } else {
                this.writeValue(value);
            }
        }
        return this;
    }

    /**
     * Guard called before names and many values are written; it throws IllegalStateException
     * whenever active is false.
     */
    public final void checkActive() {
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
