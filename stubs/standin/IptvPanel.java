// Stand-in for the Xtream-style IPTV panel that a person logs in to (the app's "server.example"
// and every server URL typed at sign-in): player_api.php (login with user_info/server_info,
// categories, live/vod/series lists filtered by category_id, vod and series info, short EPG),
// the stream paths [live|movie|series/]user/pass/id.ext serving a few bytes of media, an XMLTV
// guide (xmltv.php), an M3U playlist (get.php) and a file for the speed test (speedtest.bin).
// Everything is computed from panel-data.json; user and password are checked on every request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers every path with one handler: image paths first, then the three PHP scripts and the
 * speed-test file by exact path, and anything else as a stream URL. Each answer is built fresh
 * from PanelData, so nothing is kept between requests except the zone and time format fixed in the
 * constructor. Any RuntimeException while building an answer becomes a 500 whose body is the
 * exception text.
 */
@SuppressWarnings("unchecked")
final class IptvPanel implements HttpHandler {
    private static final DateTimeFormatter XMLTV_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").withZone(ZoneOffset.UTC);

    private final PanelData data;
    private final String base;
    private final int port;
    private final ZoneId zone;
    private final DateTimeFormatter panelTime;

    IptvPanel(PanelData data, String base, int port) {
        this.data = data;
        this.base = base;
        this.port = port;
        String tz = PanelData.str(data.map("server"), "timezone");
        this.zone = tz.isEmpty() ? ZoneOffset.UTC : ZoneId.of(tz);
        this.panelTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(zone);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = Http.path(ex);
            Map<String, String> p = Http.params(ex);
            if (Http.image(ex, path)) return;
            switch (path) {
                case "/player_api.php":
                    Http.json(ex, playerApi(p));
                    return;
                case "/xmltv.php":
                    if (user(p) == null) Http.text(ex, 401, "text/plain", "");
                    else Http.text(ex, 200, "application/xml", xmltv());
                    return;
                case "/get.php":
                    if (user(p) == null) Http.text(ex, 401, "text/plain", "");
                    else Http.text(ex, 200, "audio/x-mpegurl", playlist(p));
                    return;
                case "/speedtest.bin": // what the speed test downloads: 4 MiB of bytes
                    Http.send(ex, 200, "application/octet-stream", new byte[4 << 20]);
                    return;
                default:
                    stream(ex, path);
            }
        } catch (RuntimeException e) {
            Http.text(ex, 500, "text/plain", e.toString());
        }
    }

    /** The account for username/password, or null when either is wrong. */
    private Map<String, Object> user(Map<String, String> p) {
        Map<String, Object> u = PanelData.find(data.list("users"), "username", p.getOrDefault("username", ""));
        return u != null && PanelData.str(u, "password").equals(p.get("password")) ? u : null;
    }

    private Object playerApi(Map<String, String> p) {
        Map<String, Object> user = user(p);
        if (user == null) return obj("user_info", obj("auth", 0));
        String cat = p.get("category_id");
        switch (p.getOrDefault("action", "")) {
            case "":
                return login(user);
            case "get_live_categories":
                return categories("live");
            case "get_vod_categories":
                return categories("vod");
            case "get_series_categories":
                return categories("series");
            case "get_live_streams":
                return liveStreams(cat);
            case "get_vod_streams":
                return vodStreams(cat);
            case "get_series":
                return seriesList(cat);
            case "get_vod_info":
                return vodInfo(p.getOrDefault("vod_id", ""));
            case "get_series_info":
                return seriesInfo(p.getOrDefault("series_id", ""));
            case "get_short_epg":
                return shortEpg(p.getOrDefault("stream_id", ""), p.getOrDefault("limit", "4"));
            default:
                return new ArrayList<>();
        }
    }

    private Object login(Map<String, Object> user) {
        Map<String, Object> info = new LinkedHashMap<>();
        for (String k : new String[]{"username", "password"}) info.put(k, user.get(k));
        info.put("message", "Welcome to the stand-in panel");
        info.put("auth", 1);
        for (String k : new String[]{"status", "exp_date", "is_trial", "active_cons", "created_at", "max_connections", "allowed_output_formats"}) {
            info.put(k, user.get(k));
        }
        Map<String, Object> server = data.map("server");
        Instant now = Instant.now();
        Map<String, Object> si = new LinkedHashMap<>();
        si.put("xui", server.getOrDefault("xui", false));
        si.put("version", PanelData.str(server, "version"));
        si.put("url", "127.0.0.1");
        si.put("port", String.valueOf(port));
        si.put("https_port", "");
        si.put("server_protocol", "http");
        si.put("rtmp_port", "");
        si.put("timezone", zone.getId());
        si.put("timestamp_now", now.getEpochSecond());
        si.put("time_now", panelTime.format(now));
        return obj("user_info", info, "server_info", si);
    }

    private Object categories(String kind) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> c : (List<Map<String, Object>>) data.map("categories").getOrDefault(kind, new ArrayList<>())) {
            out.add(obj("category_id", PanelData.str(c, "category_id"), "category_name", c.get("category_name"), "parent_id", 0));
        }
        return out;
    }

    private static boolean inCategory(Map<String, Object> row, String cat) {
        return cat == null || cat.isEmpty() || PanelData.str(row, "category_id").equals(cat);
    }

    private String icon(Object name) {
        return base + "/images/" + name.toString().toLowerCase().replaceAll("[^a-z0-9]+", "-") + ".png";
    }

    private static String fiveBased(Object rating) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(rating.toString()) * 5) / 10.0);
        } catch (RuntimeException e) {
            return "0";
        }
    }

    private Object liveStreams(String cat) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : data.list("live")) {
            if (!inCategory(s, cat)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", out.size() + 1);
            m.put("name", s.get("name"));
            m.put("stream_type", s.getOrDefault("stream_type", "live"));
            m.put("stream_id", s.get("stream_id"));
            m.put("stream_icon", icon(s.get("name")));
            m.put("epg_channel_id", s.get("epg_channel_id"));
            m.put("added", "1704067200");
            m.put("category_id", PanelData.str(s, "category_id"));
            m.put("custom_sid", "");
            // Catch-up is never offered, because tv_archive and its duration are always 0, so an
            // app finds no archive to replay. A real panel sets these per channel where recording
            // is enabled.
            m.put("tv_archive", 0);
            m.put("direct_source", "");
            m.put("tv_archive_duration", 0);
            out.add(m);
        }
        return out;
    }

    private Object vodStreams(String cat) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> v : data.list("vod")) {
            if (!inCategory(v, cat)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", out.size() + 1);
            m.put("name", v.get("name"));
            m.put("stream_type", "movie");
            m.put("stream_id", v.get("stream_id"));
            m.put("stream_icon", icon(v.get("name")));
            m.put("rating", v.get("rating"));
            m.put("rating_5based", fiveBased(v.get("rating")));
            m.put("added", v.get("added"));
            m.put("category_id", PanelData.str(v, "category_id"));
            m.put("container_extension", v.get("container_extension"));
            m.put("custom_sid", "");
            m.put("direct_source", "");
            out.add(m);
        }
        return out;
    }

    private Map<String, Object> seriesRow(Map<String, Object> s) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", s.get("name"));
        m.put("series_id", s.get("series_id"));
        m.put("cover", icon(s.get("name")));
        for (String k : new String[]{"plot", "cast", "director", "genre", "releaseDate", "last_modified", "rating"}) {
            m.put(k, PanelData.str(s, k));
        }
        m.put("rating_5based", fiveBased(s.get("rating")));
        List<Object> backdrop = new ArrayList<>();
        backdrop.add(icon(s.get("name") + " backdrop"));
        m.put("backdrop_path", backdrop);
        m.put("youtube_trailer", PanelData.str(s, "youtube_trailer"));
        m.put("episode_run_time", PanelData.str(s, "episode_run_time"));
        m.put("category_id", PanelData.str(s, "category_id"));
        return m;
    }

    private Object seriesList(String cat) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> s : data.list("series")) {
            if (!inCategory(s, cat)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("num", out.size() + 1);
            m.putAll(seriesRow(s));
            out.add(m);
        }
        return out;
    }

    private static String duration(Object secs) {
        long s = secs == null ? 0 : ((Number) secs).longValue();
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private Object vodInfo(String id) {
        Map<String, Object> v = PanelData.find(data.list("vod"), "stream_id", id);
        if (v == null) return obj("info", new ArrayList<>(), "movie_data", new ArrayList<>());
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("tmdb_id", PanelData.str(v, "tmdb_id"));
        info.put("name", v.get("name"));
        info.put("o_name", v.get("name"));
        info.put("cover_big", icon(v.get("name")));
        info.put("movie_image", icon(v.get("name")));
        for (String k : new String[]{"releasedate", "youtube_trailer", "director", "cast", "plot", "genre", "rating"}) {
            info.put(k, PanelData.str(v, k));
        }
        info.put("actors", PanelData.str(v, "cast"));
        info.put("description", PanelData.str(v, "plot"));
        List<Object> backdrop = new ArrayList<>();
        backdrop.add(icon(v.get("name") + " backdrop"));
        info.put("backdrop_path", backdrop);
        info.put("duration_secs", v.get("duration_secs"));
        info.put("duration", duration(v.get("duration_secs")));
        Map<String, Object> movie = new LinkedHashMap<>();
        for (String k : new String[]{"stream_id", "name", "added", "category_id", "container_extension"}) {
            movie.put(k, v.get(k));
        }
        movie.put("custom_sid", "");
        movie.put("direct_source", "");
        return obj("info", info, "movie_data", movie);
    }

    private Object seriesInfo(String id) {
        Map<String, Object> s = PanelData.find(data.list("series"), "series_id", id);
        if (s == null) return obj("seasons", new ArrayList<>(), "info", new ArrayList<>(), "episodes", new ArrayList<>());
        List<Object> seasons = new ArrayList<>();
        Map<String, Object> episodes = new LinkedHashMap<>();
        for (Map<String, Object> season : (List<Map<String, Object>>) s.get("seasons")) {
            String n = PanelData.str(season, "season_number");
            List<Map<String, Object>> eps = (List<Map<String, Object>>) season.get("episodes");
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("air_date", season.get("air_date"));
            row.put("episode_count", eps.size());
            row.put("id", season.get("season_number"));
            row.put("name", "Season " + n);
            row.put("overview", "");
            row.put("season_number", season.get("season_number"));
            row.put("cover", icon(s.get("name") + " season " + n));
            row.put("cover_big", icon(s.get("name") + " season " + n));
            seasons.add(row);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> e : eps) {
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("movie_image", icon(s.get("name") + " " + e.get("title")));
                info.put("plot", PanelData.str(e, "plot"));
                info.put("releasedate", season.get("air_date"));
                info.put("rating", PanelData.str(s, "rating"));
                info.put("duration_secs", e.get("duration_secs"));
                info.put("duration", duration(e.get("duration_secs")));
                Map<String, Object> ep = new LinkedHashMap<>();
                ep.put("id", PanelData.str(e, "id"));
                ep.put("episode_num", list.size() + 1);
                ep.put("title", s.get("name") + " - S" + n + "E" + (list.size() + 1) + " - " + e.get("title"));
                ep.put("container_extension", e.get("container_extension"));
                ep.put("info", info);
                ep.put("custom_sid", "");
                ep.put("added", PanelData.str(s, "last_modified"));
                ep.put("season", season.get("season_number"));
                ep.put("direct_source", "");
                list.add(ep);
            }
            episodes.put(n, list);
        }
        return obj("seasons", seasons, "info", seriesRow(s), "episodes", episodes);
    }

    /**
     * A channel's programmes overlapping [from, to) in epoch seconds: its "epg" rows (title,
     * description, minutes) repeat back to back from the epoch, so any hour has a schedule.
     * Each entry is {title, description, start, stop}.
     */
    private static List<Object[]> programmes(Map<String, Object> channel, long from, long to) {
        List<Object[]> out = new ArrayList<>();
        List<List<Object>> rows = (List<List<Object>>) channel.getOrDefault("epg", new ArrayList<>());
        long cycle = 0;
        for (List<Object> r : rows) cycle += ((Number) r.get(2)).longValue() * 60;
        if (cycle == 0) return out;
        for (long t = Math.floorDiv(from, cycle) * cycle; t < to; ) {
            for (List<Object> r : rows) {
                long stop = t + ((Number) r.get(2)).longValue() * 60;
                if (stop > from && t < to) out.add(new Object[]{r.get(0), r.get(1), t, stop});
                t = stop;
            }
        }
        return out;
    }

    private static String base64(Object s) {
        return Base64.getEncoder().encodeToString(s.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Object shortEpg(String streamId, String limit) {
        List<Object> listings = new ArrayList<>();
        Map<String, Object> ch = PanelData.find(data.list("live"), "stream_id", streamId);
        if (ch != null) {
            long now = Instant.now().getEpochSecond();
            int max;
            try {
                max = Integer.parseInt(limit);
            } catch (NumberFormatException e) {
                max = 4;
            }
            for (Object[] pr : programmes(ch, now, now + 2 * 86400)) {
                if (listings.size() >= max) break;
                long start = (Long) pr[2], stop = (Long) pr[3];
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", streamId + "-" + start);
                m.put("epg_id", "1");
                m.put("title", base64(pr[0]));
                m.put("lang", "en");
                m.put("start", panelTime.format(Instant.ofEpochSecond(start)));
                m.put("end", panelTime.format(Instant.ofEpochSecond(stop)));
                m.put("description", base64(pr[1]));
                m.put("channel_id", ch.get("epg_channel_id"));
                m.put("start_timestamp", String.valueOf(start));
                m.put("stop_timestamp", String.valueOf(stop));
                listings.add(m);
            }
        }
        return obj("epg_listings", listings);
    }

    private static String xml(Object s) {
        return s.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The guide from six hours ago to a day ahead for every channel that has an EPG id. */
    private String xmltv() {
        long now = Instant.now().getEpochSecond();
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n<!DOCTYPE tv SYSTEM \"xmltv.dtd\">\n");
        b.append("<tv generator-info-name=\"stand-in IPTV panel\">\n");
        List<Map<String, Object>> channels = new ArrayList<>();
        for (Map<String, Object> c : data.list("live")) {
            if (!PanelData.str(c, "epg_channel_id").isEmpty()) channels.add(c);
        }
        for (Map<String, Object> c : channels) {
            b.append("  <channel id=\"").append(xml(c.get("epg_channel_id"))).append("\">\n    <display-name>")
                    .append(xml(c.get("name"))).append("</display-name>\n    <icon src=\"").append(xml(icon(c.get("name"))))
                    .append("\" />\n  </channel>\n");
        }
        for (Map<String, Object> c : channels) {
            for (Object[] pr : programmes(c, now - 6 * 3600, now + 86400)) {
                b.append("  <programme start=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond((Long) pr[2])))
                        .append("\" stop=\"").append(XMLTV_TIME.format(Instant.ofEpochSecond((Long) pr[3])))
                        .append("\" channel=\"").append(xml(c.get("epg_channel_id"))).append("\">\n    <title>")
                        .append(xml(pr[0])).append("</title>\n    <desc>").append(xml(pr[1])).append("</desc>\n  </programme>\n");
            }
        }
        return b.append("</tv>\n").toString();
    }

    private String categoryName(String kind, Object id) {
        for (Map<String, Object> c : (List<Map<String, Object>>) data.map("categories").getOrDefault(kind, new ArrayList<>())) {
            if (PanelData.str(c, "category_id").equals(String.valueOf(id))) return PanelData.str(c, "category_name");
        }
        return "";
    }

    /** get.php: type m3u_plus (with tvg attributes) or m3u; output ts (default) or m3u8/hls. */
    private String playlist(Map<String, String> p) {
        boolean plus = !"m3u".equals(p.get("type"));
        String out = p.getOrDefault("output", "ts");
        String liveExt = out.equals("m3u8") || out.equals("hls") ? "m3u8" : "ts";
        String creds = p.get("username") + "/" + p.get("password") + "/";
        StringBuilder b = new StringBuilder("#EXTM3U\n");
        for (Map<String, Object> s : data.list("live")) {
            entry(b, plus, PanelData.str(s, "epg_channel_id"), s.get("name"), icon(s.get("name")), categoryName("live", s.get("category_id")),
                    base + "/live/" + creds + s.get("stream_id") + "." + liveExt);
        }
        for (Map<String, Object> v : data.list("vod")) {
            entry(b, plus, "", v.get("name"), icon(v.get("name")), categoryName("vod", v.get("category_id")),
                    base + "/movie/" + creds + v.get("stream_id") + "." + v.get("container_extension"));
        }
        for (Map<String, Object> s : data.list("series")) {
            for (Map<String, Object> season : (List<Map<String, Object>>) s.get("seasons")) {
                int n = 0;
                for (Map<String, Object> e : (List<Map<String, Object>>) season.get("episodes")) {
                    String name = s.get("name") + String.format(" S%02d E%02d", ((Number) season.get("season_number")).intValue(), ++n);
                    entry(b, plus, "", name, icon(s.get("name")), categoryName("series", s.get("category_id")),
                            base + "/series/" + creds + e.get("id") + "." + e.get("container_extension"));
                }
            }
        }
        return b.toString();
    }

    private static void entry(StringBuilder b, boolean plus, String epgId, Object name, String logo, String group, String url) {
        b.append("#EXTINF:-1");
        if (plus) {
            b.append(" tvg-id=\"").append(epgId).append("\" tvg-name=\"").append(name).append("\" tvg-logo=\"").append(logo)
                    .append("\" group-title=\"").append(group).append('"');
        }
        b.append(',').append(name).append('\n').append(url).append('\n');
    }

    /**
     * /live|movie|series/user/pass/id.ext, or /user/pass/id.ext for live (the XUI form). A wrong
     * account gets 401, an unknown id 404; otherwise a few bytes in the container's format
     * (an HLS playlist for .m3u8 pointing at the .ts of the same id).
     */
    private void stream(HttpExchange ex, String path) throws IOException {
        String[] seg = path.substring(1).split("/");
        String kind = seg.length == 4 ? seg[0] : seg.length == 3 ? "live" : "";
        int o = seg.length - 3;
        if (kind.isEmpty() || !(kind.equals("live") || kind.equals("movie") || kind.equals("series"))) {
            Http.text(ex, 404, "text/plain", "Not found");
            return;
        }
        Map<String, String> p = new LinkedHashMap<>();
        p.put("username", seg[o]);
        p.put("password", seg[o + 1]);
        if (user(p) == null) {
            Http.text(ex, 401, "text/plain", "");
            return;
        }
        String file = seg[o + 2];
        int dot = file.lastIndexOf('.');
        String id = dot < 0 ? file : file.substring(0, dot);
        String ext = dot < 0 ? "ts" : file.substring(dot + 1);
        boolean known;
        if (kind.equals("live")) {
            known = PanelData.find(data.list("live"), "stream_id", id) != null;
        } else if (kind.equals("movie")) {
            known = PanelData.find(data.list("vod"), "stream_id", id) != null;
        } else {
            known = false;
            for (Map<String, Object> s : data.list("series")) {
                for (Map<String, Object> season : (List<Map<String, Object>>) s.get("seasons")) {
                    known |= PanelData.find((List<Map<String, Object>>) season.get("episodes"), "id", id) != null;
                }
            }
        }
        if (!known) {
            Http.text(ex, 404, "text/plain", "Not found");
            return;
        }
        switch (ext) {
            case "m3u8":
                // A live .m3u8 lists a single 10-second segment, the same id's .ts, with a media
                // sequence that advances every 10 s and no end tag. A real panel's live playlist
                // names fresh segments that hold actual video.
                long seq = Instant.now().getEpochSecond() / 10;
                String hls = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:" + (kind.equals("live") ? seq : 0)
                        + "\n#EXTINF:10.0,\n" + id + ".ts\n" + (kind.equals("live") ? "" : "#EXT-X-ENDLIST\n");
                Http.text(ex, 200, "application/vnd.apple.mpegurl", hls);
                return;
            case "ts":
                // Four MPEG-TS null packets: sync byte 0x47, PID 0x1FFF, payload only, stuffing.
                byte[] ts = new byte[4 * 188];
                java.util.Arrays.fill(ts, (byte) 0xFF);
                for (int i = 0; i < 4; i++) {
                    ts[i * 188] = 0x47;
                    ts[i * 188 + 1] = 0x1F;
                    ts[i * 188 + 2] = (byte) 0xFF;
                    ts[i * 188 + 3] = (byte) (0x10 | i);
                }
                // With only null packets, a reader finds no PAT and no video, so it can open the
                // stream but has nothing to decode. A real panel sends the channel's programme.
                Http.send(ex, 200, "video/mp2t", ts);
                return;
            case "mkv":
                Http.send(ex, 200, "video/x-matroska", new byte[]{0x1A, 0x45, (byte) 0xDF, (byte) 0xA3, (byte) 0x80});
                return;
            case "avi":
                Http.send(ex, 200, "video/x-msvideo", "RIFF\4\0\0\0AVI ".getBytes(StandardCharsets.ISO_8859_1));
                return;
            default:
                // An ISO BMFF "ftyp" box, the start of every MP4 file.
                Http.send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'm', 'p', '4', '1'});
        }
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
