// Part of the stand-in servers (not a library stand-in): the one data file they all answer from,
// stubs/standin/panel-data.json (or the file named by -Dstandin.data, or the classpath resource
// standin/panel-data.json). "{iptv}" and "{panel}" in it become the servers' base URLs.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class PanelData {
    final Map<String, Object> root;

    private PanelData(Map<String, Object> root) {
        this.root = root;
    }

    static PanelData load(String iptvBase, String panelBase) throws IOException {
        String text = read().replace("{iptv}", iptvBase).replace("{panel}", panelBase);
        return new PanelData((Map<String, Object>) Json.parse(text));
    }

    private static String read() throws IOException {
        String named = System.getProperty("standin.data");
        if (named != null) return Files.readString(Paths.get(named));
        try (InputStream in = PanelData.class.getResourceAsStream("/standin/panel-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path f = d.resolve("stubs/standin/panel-data.json");
            if (Files.isRegularFile(f)) return Files.readString(f);
        }
        throw new IOException("panel-data.json not found (set -Dstandin.data=<file>)");
    }

    List<Map<String, Object>> list(String key) {
        Object v = root.get(key);
        return v == null ? Collections.emptyList() : (List<Map<String, Object>>) v;
    }

    Map<String, Object> map(String key) {
        Object v = root.get(key);
        return v == null ? Collections.emptyMap() : (Map<String, Object>) v;
    }

    String text(String key) {
        Object v = root.get(key);
        return v == null ? "" : v.toString();
    }

    /** A field as the string a PHP panel prints (numbers without ".0", null as ""). */
    static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        return v == null ? "" : v.toString();
    }

    /** The first row whose field equals the value (compared as text, "301" matches 301). */
    static Map<String, Object> find(List<Map<String, Object>> rows, String key, String value) {
        for (Map<String, Object> r : rows) {
            if (str(r, key).equals(value)) return r;
        }
        return null;
    }
}
