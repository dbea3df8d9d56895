// Stand-in for the app's backend, which can't be reached here: a small HTTP server on a loopback
// port chosen at run time. The app finds it through the setting network.BackendClient.URL_PROPERTY.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's answers, kept in memory. {@link #put} sets the JSON document that {@code GET path}
 * answers (404 for a path without one); {@link #route} adds an endpoint with logic of its own.
 * Paths the app reads (each answers an empty list until set):
 * <ul>
 *   <li>{@value #DOORS}: the user's doors, {@code [{"uuid": "...", "name": "...", "serialNumber": "..."}]}
 * </ul>
 */
public final class BackendServer implements AutoCloseable {
    public static final String DOORS = "/v1/doors";

    private final HttpServer server;
    private final Map<String, String> documents = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer backend = new BackendServer(http);
        backend.put(DOORS, "[]");
        http.createContext("/", backend::answerDocument);
        http.start();
        return backend;
    }

    /** The base URL, e.g. {@code http://127.0.0.1:41234}. */
    public String url() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** Sets the JSON that {@code GET path} answers. */
    public void put(String path, String json) {
        documents.put(path, json);
    }

    /** Answers requests to {@code path} and below with {@code handler} instead of the documents. */
    public void route(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void answerDocument(HttpExchange exchange) throws IOException {
        String json = "GET".equals(exchange.getRequestMethod()) ? documents.get(exchange.getRequestURI().getPath()) : null;
        if (json == null) {
            respond(exchange, 404, "{\"error\":\"not found\"}");
        } else {
            respond(exchange, 200, json);
        }
    }

    /** Sends {@code body} as JSON with {@code status}; for handlers given to {@link #route}. */
    public static void respond(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
