// Starts the stand-in servers on 127.0.0.1 (free ports) for the start command and the tests, and
// points the app's fixed hosts at them through the system properties that
// cydaza.pro.util.Hosts reads:
//   host.server.example                                   -> the IPTV panel (IptvPanel)
//   host.api.example, host.panel.example, host.portal.example -> the app panel (AppPanel)
//   host.api.license.example                              -> the licence server (LicenceServer)
// Use: StandInServers s = StandInServers.start(); s.iptvUrl is what a person types as the server
// URL at sign-in (accounts: see panel-data.json); s.stop() ends them.
package standin;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServers {
    private static StandInServers running;

    /** Base URLs, "http://127.0.0.1:<port>" without a trailing slash. */
    public final String iptvUrl;
    public final String appPanelUrl;
    public final String licenceUrl;

    private final HttpServer[] servers;
    private final ExecutorService pool;
    private final AppPanel appPanel;

    private StandInServers(HttpServer iptv, HttpServer panel, HttpServer licence, ExecutorService pool) throws IOException {
        this.servers = new HttpServer[]{iptv, panel, licence};
        this.pool = pool;
        this.iptvUrl = base(iptv);
        this.appPanelUrl = base(panel);
        this.licenceUrl = base(licence);
        PanelData data = PanelData.load(iptvUrl, appPanelUrl);
        this.appPanel = new AppPanel(data);
        iptv.createContext("/", new IptvPanel(data, iptvUrl, iptv.getAddress().getPort()));
        panel.createContext("/", appPanel);
        licence.createContext("/", new LicenceServer(data));
    }

    /**
     * Starts the three servers once per class loader (later calls return the running set) and points the app's
     * fixed hosts at them; a later call points the hosts back, after another class loader's set took them.
     */
    public static synchronized StandInServers start() {
        if (running != null) return pointHosts(running);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        try {
            StandInServers s = new StandInServers(bind(pool), bind(pool), bind(pool), pool);
            for (HttpServer h : s.servers) h.start();
            running = s;
            return pointHosts(s);
        } catch (IOException e) {
            pool.shutdownNow();
            throw new UncheckedIOException(e);
        }
    }

    private static StandInServers pointHosts(StandInServers s) {
        System.setProperty("host.server.example", s.iptvUrl);
        System.setProperty("host.api.example", s.appPanelUrl);
        System.setProperty("host.panel.example", s.appPanelUrl);
        System.setProperty("host.portal.example", s.appPanelUrl);
        System.setProperty("host.api.license.example", s.licenceUrl);
        return s;
    }

    private static HttpServer bind(ExecutorService pool) throws IOException {
        HttpServer h = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        h.setExecutor(pool);
        return h;
    }

    private static String base(HttpServer h) {
        return "http://127.0.0.1:" + h.getAddress().getPort();
    }

    /** The reports the app panel received through post_report, oldest first. */
    public List<Map<String, Object>> reports() {
        return appPanel.reports;
    }

    /** Stops the servers and clears the host settings. */
    public void stop() {
        synchronized (StandInServers.class) {
            for (HttpServer h : servers) h.stop(0);
            pool.shutdownNow();
            for (String host : new String[]{"server.example", "api.example", "panel.example", "portal.example", "api.license.example"}) {
                System.clearProperty("host." + host);
            }
            if (running == this) running = null;
        }
    }
}
