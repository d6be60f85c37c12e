// Stand-in for Gson's JsonObject (library, not served here), kept in an org.json object:
// addProperty(key, value) adds a string member, toString() is the JSON text.
package json;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonObject {
    private final JSONObject members;

    public JsonObject(JSONObject members) {
        this.members = members;
    }

    public void addProperty(String key, String value) {
        try {
            members.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public String toString() {
        return members.toString();
    }
}
