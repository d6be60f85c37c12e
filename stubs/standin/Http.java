// Part of the stand-in servers (not a library stand-in): reading a request's parameters the way
// a PHP panel sees them ($_GET + $_POST: query string, url-encoded form or multipart form such as
// OkHttp's MultipartBody.FORM), writing answers, and the small generated images that the data's
// icon, cover and banner addresses point at (/images/<name>.png).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Turns a request into the flat name-to-value map a PHP script would read from $_REQUEST, and
 * writes replies and generated PNG images back. params() drains the request body, so it can be
 * called only once per exchange and must run before send(), which closes the exchange.
 */
final class Http {
    private Http() {
    }

    /** Query and body parameters; body values win, as with PHP's $_REQUEST order GP. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) urlEncoded(q, p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return p;
        if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) multipart(body, type.substring(b + 9).replace("\"", "").trim(), p);
        } else {
            urlEncoded(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void urlEncoded(String s, Map<String, String> p) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            // Repeated keys keep only the last value, and keys such as a[] stay plain strings,
            // unlike PHP, which turns bracketed keys into arrays.
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p) {
        // ISO-8859-1 keeps one char per byte, so offsets found in the text are byte offsets.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start, next);
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0) {
                String headers = part.substring(0, head);
                int n = headers.indexOf("name=\"");
                if (n >= 0) {
                    String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                    byte[] value = part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
                    // Every named part is stored as a text field, file parts included, unlike PHP,
                    // which moves parts carrying a filename into $_FILES and leaves them out of
                    // $_POST.
                    p.put(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
    }

    /**
     * The nemosofts-style request: a "data" field holding Base64 (line-wrapped or not) of a JSON
     * object, e.g. {"helper_name":"get_interstitial",...}. Form fields stand in when the decoded
     * text is not JSON or there is no "data" field.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> dataField(Map<String, String> p) {
        Map<String, Object> out = new LinkedHashMap<>(p);
        String data = p.get("data");
        if (data == null) return out;
        try {
            String text = new String(java.util.Base64.getMimeDecoder().decode(data), StandardCharsets.UTF_8);
            Object parsed = Json.parse(text);
            if (parsed instanceof Map) return (Map<String, Object>) parsed;
            Map<String, String> form = new LinkedHashMap<>();
            urlEncoded(text, form);
            out.putAll(form);
        } catch (IllegalArgumentException e) {
            // not Base64 or not JSON: the plain fields stay
        }
        return out;
    }

    /** The request path with doubled slashes folded, as a web server resolves it. */
    static String path(HttpExchange ex) {
        return ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(code, head ? -1 : (body.length == 0 ? -1 : body.length));
        if (!head && body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
    }

    static void text(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * /images/<name>.png: a 160x90 picture whose colour follows the name, with a darker band, so
     * that each icon differs and image loading and palette code have real pixels to work on.
     * Returns false when the path is not an image path.
     */
    static boolean image(HttpExchange ex, String path) throws IOException {
        if (!path.startsWith("/images/") || !path.endsWith(".png")) return false;
        String name = path.substring(8, path.length() - 4);
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.6f, 0.85f);
        g.setColor(c);
        g.fillRect(0, 0, 160, 90);
        g.setColor(c.darker());
        g.fillRect(0, 60, 160, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        send(ex, 200, "image/png", out.toByteArray());
        return true;
    }
}
