// Stand-in for Gson's GsonBuilder (library, not served here).
package json;

public class ConfigBuilder {
    public ConfigBuilder applyDefaults() {
        return this;
    }

    public JsonConverter create() {
        return new JsonConverter();
    }
}
