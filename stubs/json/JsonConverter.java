// Stand-in for Gson (library, not served here): writes lists, maps, strings, numbers, booleans and
// the non-static fields of other objects as JSON.
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

public class JsonConverter {
    public JsonWriter newJsonWriter(Writer writer) {
        return new JsonWriter(writer);
    }

    public void toJson(Object value, Type type, JsonWriter writer) throws IOException {
        write(value, writer);
        writer.flush();
    }

    /**
     * The value as a JSON tree: a JsonObject for objects and maps, else the org.json value
     * (JSONArray, String, Number, Boolean, JSONObject.NULL).
     */
    public Object toJsonTree(Object value) {
        StringWriter text = new StringWriter();
        try {
            toJson(value, value == null ? Object.class : value.getClass(), newJsonWriter(text));
            Object tree = new org.json.JSONTokener(text.toString()).nextValue();
            return tree instanceof org.json.JSONObject ? new JsonObject((org.json.JSONObject) tree) : tree;
        } catch (IOException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void write(Object value, JsonWriter writer) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else if (value instanceof String || value instanceof Character) {
            writer.value(value.toString());
        } else if (value instanceof Number) {
            writer.value((Number) value);
        } else if (value instanceof Boolean) {
            writer.value((Boolean) value);
        } else if (value instanceof Collection) {
            writer.beginArray();
            for (Object item : (Collection) value) {
                write(item, writer);
            }
            writer.endArray();
        } else if (value instanceof Map) {
            writer.beginObject();
            for (Object entry : ((Map) value).entrySet()) {
                writer.name(String.valueOf(((Map.Entry) entry).getKey()));
                write(((Map.Entry) entry).getValue(), writer);
            }
            writer.endObject();
        } else {
            writer.beginObject();
            for (Class c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                        continue;
                    }
                    field.setAccessible(true);
                    try {
                        Object fieldValue = field.get(value);
                        if (fieldValue != null) {
                            writer.name(field.getName());
                            write(fieldValue, writer);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IOException(e);
                    }
                }
            }
            writer.endObject();
        }
    }
}
