/*
 * Stand-in for the hosts of the config feed and the card-list feed, which can't be reached here: a
 * small HTTP server on this machine (127.0.0.1) that serves Blogger-style JSON feeds and images
 * from a data folder. /feeds/posts/default/-/LABEL serves LABEL.json, /img/NAME serves img/NAME;
 * "{base}" in a feed file stands for this server's own address.
 */
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {

    private static FeedServer running;

    private final File folder;
    private final String baseUrl;

    private FeedServer(File folder) throws IOException {
        this.folder = folder;
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on a free port once per process and returns it. */
    public static synchronized FeedServer start(File folder) throws IOException {
        if (running == null) {
            running = new FeedServer(folder);
        }
        return running;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String feedPrefix = "/feeds/posts/default/-/";
        byte[] body = null;
        String type = "image/png";
        if (path.startsWith(feedPrefix)) {
            File feed = new File(folder, path.substring(feedPrefix.length()) + ".json");
            if (feed.isFile()) {
                String text = new String(Files.readAllBytes(feed.toPath()), StandardCharsets.UTF_8);
                body = text.replace("{base}", baseUrl).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=UTF-8";
            }
        } else if (path.startsWith("/img/")) {
            File image = new File(folder, "img/" + new File(path).getName());
            if (image.isFile()) {
                body = Files.readAllBytes(image.toPath());
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
