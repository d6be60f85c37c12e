// Stand-in for the licence server (the app's "api.license.example/api.php", read by
// ApiBackgroundTask mode 0): it reads the Base64 "data" request (api_request, key_request) and
// always refuses: {"API_NAME":[{"success":"0","MSG":...}]}, which the app shows as the licence
// refusal. It never answers success.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LicenceServer implements HttpHandler {
    private final PanelData data;

    LicenceServer(PanelData data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Map<String, Object> req = Http.dataField(Http.params(ex));
        if (!Http.path(ex).equals("/api.php")) {
            Http.text(ex, 404, "text/plain", "Not found");
            return;
        }
        String key = String.valueOf(req.getOrDefault("key_request", ""));
        String msg = key.isEmpty() ? "Purchase code missing" : data.text("licence_refusal");
        List<Object> rows = new ArrayList<>();
        rows.add(AppPanel.status("0", msg));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("API_NAME", rows);
        Http.json(ex, answer);
    }
}
