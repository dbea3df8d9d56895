// Stand-in for the app's backend, which can't be reached here: a small HTTP server on a loopback
// port chosen at run time. The app finds it through the setting network.BackendClient.URL_PROPERTY.
package standin.backend;

import android.util.Log;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The backend's answers, kept in memory. {@link #put} sets the JSON document that {@code GET path}
 * answers (404 for a path without one); {@link #route} adds an endpoint with logic of its own.
 * Paths the app reads:
 * <ul>
 *   <li>{@value #DOORS}: the user's doors, {@code [{"uuid": "...", "name": "...", "serialNumber": "..."}]}
 *       (an empty list until set)
 *   <li>{@value #PROFILE}: the signed-in user's profile, {@code {"uuid", "firstName", "lastName", "email"}}
 *       (404 until set)
 * </ul>
 * Endpoints the app sends to, which keep what they are sent:
 * <ul>
 *   <li>{@code POST} {@value #SENSORS}{@code /<file name>} with the file's bytes and the sensors key in
 *       the header {@value #SENSORS_KEY_HEADER}: stores the file ({@link #sensorFiles()})
 *   <li>{@code POST} {@value #FIRMWARE}{@code /<lock serial number>} with {@code {"version": "..."}}:
 *       records the firmware version the lock runs ({@link #firmwareVersions()})
 * </ul>
 */
public final class BackendServer implements AutoCloseable {
    public static final String DOORS = "/v1/doors";
    public static final String PROFILE = "/v1/profile";
    public static final String SENSORS = "/v1/sensors";
    public static final String SENSORS_KEY_HEADER = "X-Api-Key";
    public static final String FIRMWARE = "/v1/firmware";
    private static final String TAG = "BackendServer";

    private final HttpServer server;
    private final Map<String, String> documents = new ConcurrentHashMap<>();
    private final Map<String, byte[]> sensorFiles = new ConcurrentHashMap<>();
    private final Map<String, String> firmwareVersions = new ConcurrentHashMap<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        BackendServer backend = new BackendServer(http);
        backend.put(DOORS, "[]");
        http.createContext("/", backend::answerDocument);
        http.createContext(SENSORS + "/", backend::storeSensorFile);
        http.createContext(FIRMWARE + "/", backend::recordFirmware);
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

    /** The sensor files uploaded so far, by name. */
    public Map<String, byte[]> sensorFiles() {
        return sensorFiles;
    }

    /** The firmware versions the app reported, by lock serial number. */
    public Map<String, String> firmwareVersions() {
        return firmwareVersions;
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

    private void storeSensorFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(SENSORS.length() + 1);
        if (!"POST".equals(exchange.getRequestMethod()) || name.isEmpty()) {
            respond(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        sensorFiles.put(name, bytes);
        Log.i(TAG, "stored sensor file " + name + " (" + bytes.length + " bytes, key "
            + exchange.getRequestHeaders().getFirst(SENSORS_KEY_HEADER) + ")");
        respond(exchange, 201, "{\"name\":\"" + name + "\",\"size\":" + bytes.length + "}");
    }

    private void recordFirmware(HttpExchange exchange) throws IOException {
        String serialNumber = exchange.getRequestURI().getPath().substring(FIRMWARE.length() + 1);
        if (!"POST".equals(exchange.getRequestMethod()) || serialNumber.isEmpty()) {
            respond(exchange, 404, "{\"error\":\"not found\"}");
            return;
        }
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String version = JsonParser.parseString(body).getAsJsonObject().get("version").getAsString();
        firmwareVersions.put(serialNumber, version);
        Log.i(TAG, "lock " + serialNumber + " runs firmware " + version);
        respond(exchange, 200, body);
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
