// Stand-in for the SDK's server (REST API and socket.io), which can't be reached here.
package stubs.sdkserver;

import static stubs.sdkserver.SdkState.map;
import static stubs.sdkserver.SdkState.obj;
import static stubs.sdkserver.SdkState.str;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's server (REST API and socket.io), part 1 of 2 (with {@link SdkState}): a
 * small working replacement on loopback ports chosen at start. REST goes to the JDK's HTTP
 * server, socket.io v2 (which the SDK's socket.io-client 1.0.x speaks) to netty-socketio.
 * Tokens are plain user names of users added with {@link #addUser}; an unknown or empty one is
 * refused. Point {@code NexmoClient.Builder} at it with {@code restEnvironmentHost(restUrl())},
 * {@code environmentHost(socketUrl())} and {@code endpointPath(socketPath())}.
 *
 * <p>RTC offers (POST conversations/{cid}/rtc) are answered at once, the answer sent to the
 * offering session as rtc:answer; prewarm legs and knockings (beta/legs, beta/knocking) are
 * answered as the phone network would (see {@link SdkState#knock}).
 *
 * <p>Socket requests, each answered by the event named after the arrow, with {rid: tid, type, body}:
 * session:login {tid, body:{token}} -> session:success {body:{id (session), user_id, name}} or
 * system:error:invalid-token; session:update-token {tid, body:{token}} ->
 * session:update-token:success; session:logout {tid} -> session:logged-out. text:typing:on|off
 * {cid, from, body} is passed on unanswered. Every new event of a conversation is pushed to the
 * sockets of its joined and invited members as [type, {id, cid, type, from, timestamp, body,
 * _embedded:{from_user}}].
 */
public final class SdkServer {

    private static final String SOCKET_PATH = "/rtc/";

    private final ObjectMapper json = new ObjectMapper();
    private final SdkState state = new SdkState(new SdkState.Pusher() {
        @Override
        public void push(List<String> userIds, String type, Map<String, Object> event) {
            SdkServer.this.push(userIds, type, event);
        }

        @Override
        public boolean online(String userId) {
            return sessions.containsValue(userId);
        }
    });
    /** The user that each logged-in socket (netty-socketio session id) is logged in as. */
    private final Map<UUID, String> sessions = new ConcurrentHashMap<>();
    private HttpServer http;
    private SocketIOServer socket;
    private int socketPort;

    /** Starts both servers on free loopback ports. */
    public SdkServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        for (int attempt = 1; socket == null; attempt++) {
            // netty-socketio doesn't tell the port it bound, so a free one is picked first
            int port;
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = probe.getLocalPort();
            }
            SocketIOServer server = socketServer(port);
            try {
                server.start();
                socket = server;
                socketPort = port;
            } catch (RuntimeException taken) {
                server.stop();
                if (attempt == 5) {
                    http.stop(0);
                    throw new IOException("No free port for socket.io", taken);
                }
            }
        }
        return this;
    }

    public void stop() {
        if (socket != null) {
            socket.stop();
        }
        if (http != null) {
            http.stop(0);
        }
    }

    /** Adds a user (display name = name) whose token is its name; gives the user id. */
    public String addUser(String name) {
        return state.addUser(name);
    }

    /**
     * The push service's part: the push messages (data {nexmo: JSON}) handed to it for the device
     * token since the last call. A message goes to each device of a member not logged in when an
     * event of a kind the SDK takes from a push (text, image, member:invited, custom:*) happens.
     */
    public List<Map<String, String>> takePushes(String deviceToken) {
        return state.takePushes(deviceToken);
    }

    /**
     * Plays another user's device: an in-app call from the caller to the callee (a CALL_
     * conversation, the caller joined and the callee invited, both with media). Gives its id.
     */
    public String callFrom(String callerName, String calleeName) throws IOException {
        try {
            return state.callFrom(callerName, calleeName);
        } catch (SdkState.ApiError error) {
            throw new IOException(error.getMessage(), error);
        }
    }

    /**
     * An in-app call from the caller to the callee (callFrom), placed while the callee is away: gives
     * the push message that the push service gets for the callee's invitation, {nexmo: the
     * member:invited event with event_type and push_info}, for delivering to the callee's app.
     */
    public Map<String, String> callPush(String callerName, String calleeName) throws IOException {
        return state.callPush(callFrom(callerName, calleeName), calleeName);
    }

    /** The REST base URL, ending in "/". */
    public String restUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The socket.io URL (host and port). */
    public String socketUrl() {
        return "http://127.0.0.1:" + socketPort;
    }

    /** The socket.io path. */
    public String socketPath() {
        return SOCKET_PATH;
    }

    // ---- socket.io ----

    @SuppressWarnings({"unchecked", "rawtypes"})
    private SocketIOServer socketServer(int port) {
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext(SOCKET_PATH.substring(0, SOCKET_PATH.length() - 1));
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config);
        server.addEventListener("session:login", Map.class, (client, data, ack) -> {
            String tid = str(data.get("tid"));
            String userId = state.userIdForToken(str(map(data.get("body")).get("token")));
            if (userId == null) {
                refuseToken(client, tid);
                return;
            }
            sessions.put(client.getSessionId(), userId);
            Map<String, Object> user = state.userJson(userId);
            reply(client, "session:success", tid, obj("id", "SES-" + client.getSessionId(), "user_id", userId,
                    "name", user.get("name"), "display_name", user.get("display_name")));
        });
        server.addEventListener("session:update-token", Map.class, (client, data, ack) -> {
            String tid = str(data.get("tid"));
            String userId = state.userIdForToken(str(map(data.get("body")).get("token")));
            if (userId == null || !userId.equals(sessions.get(client.getSessionId()))) {
                refuseToken(client, tid);
                return;
            }
            reply(client, "session:update-token:success", tid, obj());
        });
        server.addEventListener("session:logout", Map.class, (client, data, ack) -> {
            sessions.remove(client.getSessionId());
            reply(client, "session:logged-out", str(data.get("tid")), obj());
        });
        for (String typing : new String[] {"text:typing:on", "text:typing:off"}) {
            server.addEventListener(typing, Map.class, (client, data, ack) -> {
                String userId = sessions.get(client.getSessionId());
                if (userId != null) {
                    state.typing(userId, typing, data);
                }
            });
        }
        server.addDisconnectListener(client -> sessions.remove(client.getSessionId()));
        return server;
    }

    private static void reply(SocketIOClient client, String type, String tid, Map<String, Object> body) {
        client.sendEvent(type, obj("rid", tid, "type", type, "body", body));
    }

    private static void refuseToken(SocketIOClient client, String tid) {
        reply(client, "system:error:invalid-token", tid,
                obj("code", "system:error:invalid-token", "message", "Invalid token"));
    }

    /** Sends a copy of the event (it may change later) to every socket logged in as one of the users. */
    @SuppressWarnings("unchecked")
    private void push(List<String> userIds, String type, Map<String, Object> event) {
        Map<String, Object> copy;
        try {
            copy = json.readValue(json.writeValueAsBytes(event), Map.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (SocketIOClient client : socket.getAllClients()) {
            if (userIds.contains(sessions.get(client.getSessionId()))) {
                client.sendEvent(type, copy);
            }
        }
    }

    /** The other side's answer to an RTC offer, sent to the session that made it as rtc:answer. */
    private void answerRtc(String session, String conversationId, String fromMemberId, String rtcId) {
        for (SocketIOClient client : socket.getAllClients()) {
            if (("SES-" + client.getSessionId()).equals(session)) {
                client.sendEvent("rtc:answer", obj("type", "rtc:answer", "cid", conversationId, "from", fromMemberId,
                        "session_destination", session, "timestamp", java.time.Instant.now().toString(),
                        "body", obj("answer", SdkState.SDP_ANSWER, "rtc_id", rtcId)));
            }
        }
    }

    // ---- REST ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            List<String> path = new ArrayList<>();
            for (String part : exchange.getRequestURI().getRawPath().split("/")) {
                if (!part.isEmpty()) {
                    path.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
                }
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            if (path.size() == 3 && path.get(0).equals("v1") && path.get(1).equals("image") && method.equals("GET")) {
                respond(exchange, 200, "image/jpeg", state.getImage(path.get(2)));
                return;
            }
            String caller = caller(exchange);
            Object result;
            List<Runnable> after = new ArrayList<>();
            if (path.size() >= 2 && path.get(0).equals("v1") && path.get(1).equals("image")) {
                result = image(method, path, caller, exchange, body);
            } else {
                // beta, beta2 and v0.3 paths of the same resource are answered alike
                result = route(method, path.isEmpty() ? path : path.subList(1, path.size()), caller, query, body, after);
            }
            byte[] answer;
            synchronized (state) {
                answer = json.writeValueAsBytes(result);
            }
            respond(exchange, 200, "application/json", answer);
            after.forEach(Runnable::run);
        } catch (SdkState.ApiError error) {
            respond(exchange, error.status, "application/json", json.writeValueAsBytes(error.toJson()));
        } catch (IOException | RuntimeException error) {
            respond(exchange, 400, "application/json",
                    json.writeValueAsBytes(obj("code", "http:error:bad-request", "description", String.valueOf(error))));
        }
    }

    /** Answers a request; what must follow the answer goes to after. */
    private Object route(String method, List<String> path, String caller, Map<String, String> query, byte[] body,
                         List<Runnable> after) throws SdkState.ApiError, IOException {
        String base = restUrl();
        String resource = path.isEmpty() ? "" : path.get(0);
        int size = path.size();
        String route = method + " " + resource + "/" + size;
        if (resource.equals("conversations")) {
            switch (route) {
                case "POST conversations/1":
                    return state.createConversation(caller, body(body), base);
                case "GET conversations/2":
                    return state.getConversation(caller, path.get(1));
                default:
                    break;
            }
            String sub = size > 2 ? path.get(2) : "";
            switch (route + " " + sub) {
                case "POST conversations/3 members":
                    return state.addMember(caller, path.get(1), body(body));
                case "GET conversations/3 members":
                    return state.getMembersPage(caller, path.get(1), query, base);
                case "GET conversations/4 members":
                    return state.getMember(caller, path.get(1), path.get(3));
                case "DELETE conversations/4 members":
                    state.removeMember(caller, path.get(1), path.get(3));
                    return obj();
                case "POST conversations/3 events":
                    return state.addEvent(caller, path.get(1), body(body), base);
                case "GET conversations/3 events":
                    return state.getEventsPage(caller, path.get(1), query, base);
                case "DELETE conversations/4 events":
                    state.deleteEvent(caller, path.get(1), path.get(3), query.get("from"));
                    return obj();
                case "POST conversations/3 rtc":
                    Map<String, Object> offer = body(body);
                    Map<String, Object> rtc = state.createRtc(caller, path.get(1), offer);
                    after.add(() -> answerRtc(str(offer.get("originating_session")), path.get(1), str(offer.get("from")),
                            str(rtc.get("rtc_id"))));
                    return rtc;
                case "DELETE conversations/4 rtc":
                    state.terminateRtc(caller, path.get(1), path.get(3), query.get("from"));
                    return obj();
                default:
                    break;
            }
        }
        switch (route) {
            case "GET users/2":
                return state.getUser(path.get(1));
            case "GET users/3":
                if (path.get(2).equals("conversations")) {
                    return state.getConversationsPage(caller, path.get(1), query, base);
                }
                break;
            case "POST legs/1":
                return state.createPrewarmLeg(caller);
            case "POST knocking/1":
                return state.knock(caller, body(body));
            case "PUT devices/2":
                state.putDevice(caller, path.get(1), body(body));
                return obj();
            case "DELETE devices/2":
                state.deleteDevice(caller, path.get(1));
                return obj();
            default:
                break;
        }
        throw new SdkState.ApiError(404, "http:error:not-found", "No such path: " + method + " " + path);
    }

    /** POST v1/image/ (multipart, the picture in part "file"); DELETE v1/image/{id}. */
    private Object image(String method, List<String> path, String caller, HttpExchange exchange, byte[] body)
            throws SdkState.ApiError {
        if (method.equals("POST") && path.size() == 2) {
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] file = type == null ? null : filePart(body, type);
            if (file == null) {
                throw new SdkState.ApiError(400, "image:error:invalid", "A multipart body with a part \"file\" is needed");
            }
            return state.addImage(file, restUrl());
        }
        if (method.equals("DELETE") && path.size() == 3) {
            state.deleteImage(path.get(2));
            return obj();
        }
        throw new SdkState.ApiError(404, "http:error:not-found", "No such path: " + method + " " + path);
    }

    /** The user that the request's "Authorization: bearer <token>" names. */
    private String caller(HttpExchange exchange) throws SdkState.ApiError {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String token = authorization != null && authorization.regionMatches(true, 0, "bearer ", 0, 7)
                ? authorization.substring(7) : null;
        String userId = state.userIdForToken(token);
        if (userId == null) {
            throw new SdkState.ApiError(401, "system:error:invalid-token", "Invalid token");
        }
        return userId;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> body(byte[] body) throws IOException {
        return body.length == 0 ? obj() : json.readValue(body, Map.class);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                if (keyValue.length == 2) {
                    query.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /** The content of the part named "file" of a multipart/form-data body, or null. */
    private static byte[] filePart(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] delimiter = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersStart = start + delimiter.length;
            int contentStart = indexOf(body, headerEnd, headersStart);
            int next = indexOf(body, delimiter, headersStart);
            if (contentStart < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, contentStart - headersStart, StandardCharsets.ISO_8859_1);
            if (headers.contains("name=\"file\"")) {
                // the content ends with the CRLF before the next delimiter
                return Arrays.copyOfRange(body, contentStart + headerEnd.length, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (in) {
            return in.readAllBytes();
        }
    }

    private static void respond(HttpExchange exchange, int status, String type, byte[] answer) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
