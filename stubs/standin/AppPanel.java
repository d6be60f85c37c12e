// Stand-in for the app's own admin panel (the nemosofts-style api.php at the app's
// "api.example" and "panel.example", and the web pages at "portal.example"): POST api.php with a
// multipart "data" field, Base64 of a JSON object naming helper_name, answered in the
// {"NEMOSOFTS_APP":[...]} envelope the app parses. Helpers: get_device_user (the users linked to
// a device id), get_banner (home banners), get_interstitial (interstitial ad settings),
// get_notification (the notifications, newest first, each with its date line made from its
// sent_at time), post_report (kept in memory, see reports()). Also terms.php and the /images/ pictures.
// Everything is read from panel-data.json.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AppPanel implements HttpHandler {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm", java.util.Locale.ENGLISH).withZone(ZoneOffset.UTC);
    private final PanelData data;
    /** Reports received through post_report, oldest first (each the request's fields). */
    final List<Map<String, Object>> reports = Collections.synchronizedList(new ArrayList<>());

    AppPanel(PanelData data) {
        this.data = data;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = Http.path(ex);
        Map<String, String> p = Http.params(ex);
        if (Http.image(ex, path)) return;
        switch (path) {
            case "/api.php":
                Http.json(ex, envelope(answer(Http.dataField(p))));
                return;
            case "/terms.php":
                String terms = data.text("terms").replace("&", "&amp;").replace("<", "&lt;");
                Http.text(ex, 200, "text/html", "<!DOCTYPE html><html><head><title>Terms</title></head><body><p>" + terms + "</p></body></html>");
                return;
            default:
                Http.text(ex, 404, "text/plain", "Not found");
        }
    }

    private List<Object> answer(Map<String, Object> req) {
        String helper = String.valueOf(req.getOrDefault("helper_name", ""));
        List<Object> rows = new ArrayList<>();
        switch (helper) {
            case "get_device_user":
                String device = String.valueOf(req.getOrDefault("device_id", ""));
                for (Map<String, Object> u : data.list("device_users")) {
                    if (!device.isEmpty() && PanelData.str(u, "device_id").equals(device)) rows.add(u);
                }
                if (rows.isEmpty()) rows.add(status("0", "No users for this device"));
                return rows;
            case "get_banner":
                rows.addAll(data.list("banners"));
                return rows;
            case "get_interstitial":
                rows.addAll(data.list("interstitial"));
                return rows;
            case "get_notification":
                List<Map<String, Object>> sent = new ArrayList<>(data.list("notifications"));
                sent.sort(Comparator.comparing((Map<String, Object> n) -> Long.parseLong(PanelData.str(n, "sent_at"))).reversed());
                for (Map<String, Object> n : sent) {
                    Map<String, Object> row = new LinkedHashMap<>(n);
                    row.put("notification_date", DATE.format(Instant.ofEpochSecond(Long.parseLong(PanelData.str(n, "sent_at")))));
                    rows.add(row);
                }
                return rows;
            case "post_report":
                reports.add(new LinkedHashMap<>(req));
                rows.add(status("1", "Report sent"));
                return rows;
            default:
                rows.add(status("0", helper.isEmpty() ? "Missing helper_name" : "Unknown helper_name " + helper));
                return rows;
        }
    }

    static Map<String, Object> status(String success, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("MSG", msg);
        return m;
    }

    private static Map<String, Object> envelope(List<Object> rows) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("NEMOSOFTS_APP", rows);
        return m;
    }
}
