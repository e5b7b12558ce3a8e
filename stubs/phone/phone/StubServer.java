// Stand-in for the servers the app calls (not to be had here): a small working replacement of the
// downloader API (/services/downloader_api.php, /download.php), the static ads API and the store
// page that the update check reads (/store/apps/details), on this machine, answering from the data
// file stubs/data/server.json and serving the media and banner files under stubs/data. Built on
// the JDK's own HTTP server.
package phone;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class StubServer {
    public final File dataFolder;
    public final JsonObject data;
    public final String base;
    public final HttpServer server;

    /** Listens on the host and port of base, e.g. http://localhost:8765. */
    public StubServer(File dataFolder, String base) throws IOException {
        this.dataFolder = dataFolder;
        this.base = base;
        try (Reader reader = new FileReader(new File(dataFolder, "server.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        URI uri = URI.create(base);
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/services/downloader_api.php", this::downloaderApi);
        server.createContext("/services/static_ads.php", this::staticAds);
        server.createContext("/download.php", this::downloadPage);
        server.createContext("/store/apps/details", this::storePage);
        server.createContext("/media/", this::file);
        server.createContext("/banners/", this::file);
    }

    public void start() {
        // With no executor set, the JDK runs every handler on the server's one dispatch thread, so
        // requests are answered one at a time, unlike a server that answers many at once.
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * POST, form field url: the known link's media (looked up without its trailing "/", query and
     * fragment), or an empty result for an unknown one.
     */
    void downloaderApi(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only");
            return;
        }
        String link = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getOrDefault("url", "");
        JsonObject known = data.getAsJsonObject("links").getAsJsonObject(link.replaceFirst("/?([?#].*)?$", ""));
        JsonObject answer = new JsonObject();
        JsonArray results = new JsonArray();
        if (known != null) {
            JsonObject result = new JsonObject();
            result.addProperty("AudioUrl", media(known, "AudioUrl"));
            result.addProperty("FileSize", size(known));
            result.addProperty("Quality", known.get("Quality").getAsString());
            result.addProperty("ServiceName", known.get("ServiceName").getAsString());
            result.addProperty("Title", known.get("Title").getAsString());
            result.addProperty("VideoUrl", media(known, "VideoUrl"));
            result.addProperty("thumbnil", "");
            results.add(result);
            answer.addProperty("InternalDownload", known.has("InternalDownload") && known.get("InternalDownload").getAsBoolean());
        }
        answer.add("VideoResult", results);
        answer.addProperty("Status", known == null ? "not found" : "success");
        send(exchange, 200, "application/json", answer.toString());
    }

    /** The media URL on this server, or "" when the entry has none. */
    String media(JsonObject known, String key) {
        String path = known.get(key).getAsString();
        return path.isEmpty() ? "" : base + path;
    }

    String size(JsonObject known) {
        String path = known.get("VideoUrl").getAsString().isEmpty() ? known.get("AudioUrl").getAsString() : known.get("VideoUrl").getAsString();
        return new File(dataFolder, path).length() + " B";
    }

    /** An HTML page whose last anchor is the path of the media file that url names. */
    void downloadPage(HttpExchange exchange) throws IOException {
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        String url = query.getOrDefault("url", "");
        if (!url.startsWith(base + "/media/") || !new File(dataFolder, url.substring(base.length())).isFile()) {
            send(exchange, 404, "text/html", "<html><body>No such file</body></html>");
            return;
        }
        String title = query.getOrDefault("title", "video").replaceAll("[<>&\"]", "");
        send(exchange, 200, "text/html", "<html><body><h1>" + title + "</h1><a href=\"/\">Home</a>"
                + "<a href=\"" + url.substring(base.length()) + "\">Download " + title + "</a></body></html>");
    }

    /** The banners for the app named by appName, each relative to imageBase. */
    void staticAds(HttpExchange exchange) throws IOException {
        String appName = form(exchange.getRequestURI().getRawQuery()).getOrDefault("appName", "");
        JsonObject answer = new JsonObject();
        answer.addProperty("imageBase", base + "/banners/");
        answer.add("bannerStaticAds", appName.equals(data.get("appName").getAsString()) ? data.get("banners") : new JsonArray());
        send(exchange, 200, "application/json", answer.toString());
    }

    /** The store's page of the app that id names: its version (server.json's store) beside "Current Version"; 404 for another. */
    void storePage(HttpExchange exchange) throws IOException {
        String id = form(exchange.getRequestURI().getRawQuery()).getOrDefault("id", "");
        JsonElement version = data.getAsJsonObject("store").get(id);
        if (version == null) {
            send(exchange, 404, "text/html", "<html><body>We're sorry, the requested URL was not found on this server.</body></html>");
            return;
        }
        send(exchange, 200, "text/html", "<html><body><h1>" + id + "</h1><h2>Additional Information</h2>"
                + "<div><div>Current Version</div><span>" + version.getAsString() + "</span></div></body></html>");
    }

    void file(HttpExchange exchange) throws IOException {
        File file = new File(dataFolder, exchange.getRequestURI().getPath());
        if (exchange.getRequestURI().getPath().contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "Not found");
            return;
        }
        String type = Files.probeContentType(file.toPath());
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] parts = pair.split("=", 2);
                fields.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        send(exchange, status, type + "; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
