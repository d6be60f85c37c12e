/*
 * Lets each fixed URL be redirected by a per-host system property; callers pass the URL through
 * url() before using it.
 */
package cydaza.pro.util;

/**
 * The fixed hosts the app names (server.example, api.example, panel.example, portal.example,
 * api.license.example) are read through one setting each: the system property
 * "host.&lt;host&gt;", e.g. host.api.example=http://127.0.0.1:40123. When it is set, the scheme and
 * host of the fixed URL are replaced by it and the path is kept; when it is not, the URL is used
 * as written.
 */
public final class Hosts {
    private Hosts() {
    }

    public static String url(String fixedUrl) {
        int start = fixedUrl.indexOf("://");
        // Without "://" there is no host to look up, so the URL is returned unchanged.
        if (start < 0) return fixedUrl;
        int end = fixedUrl.indexOf('/', start + 3);
        if (end < 0) end = fixedUrl.length();
        // The key is "host." plus everything between "://" and the next slash, port included; an
        // override replaces the scheme and host, and the rest of the URL, from that slash on, is
        // appended.
        String base = System.getProperty("host." + fixedUrl.substring(start + 3, end));
        return base == null ? fixedUrl : base + fixedUrl.substring(end);
    }
}
