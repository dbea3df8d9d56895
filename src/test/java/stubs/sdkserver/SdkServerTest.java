package stubs.sdkserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import io.socket.client.IO;
import io.socket.client.Socket;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The replacement server through the socket.io client that the SDK uses (1.0.2, websocket only). */
public class SdkServerTest {
    private static SdkServer server;
    private static String aliceId;
    private Socket socket;
    private final BlockingQueue<Object[]> received = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SdkServer().start();
        aliceId = server.addUser("alice");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void connect() throws Exception {
        IO.Options options = new IO.Options();
        options.path = server.socketPath();
        options.transports = new String[] {"websocket"};
        options.reconnection = false;
        socket = IO.socket(server.socketUrl(), options);
        for (String event : new String[] {Socket.EVENT_CONNECT, "session:success", "system:error:invalid-token", "text"}) {
            socket.on(event, args -> received.add(new Object[] {event, args.length > 0 ? args[0] : null}));
        }
        socket.connect();
        assertEquals(Socket.EVENT_CONNECT, next()[0]);
    }

    @After
    public void close() {
        socket.close();
    }

    @Test
    public void loginIsAnsweredForAUserAndRefusedForAnUnknownName() throws Exception {
        socket.emit("session:login", new JSONObject("{tid: 't1', body: {token: 'alice'}}"));
        Object[] success = next();
        assertEquals("session:success", success[0]);
        JSONObject answer = (JSONObject) success[1];
        assertEquals("t1", answer.getString("rid"));
        assertEquals(aliceId, answer.getJSONObject("body").getString("user_id"));
        assertEquals("alice", answer.getJSONObject("body").getString("name"));

        socket.emit("session:login", new JSONObject("{tid: 't2', body: {token: 'mallory'}}"));
        Object[] refused = next();
        assertEquals("system:error:invalid-token", refused[0]);
        assertEquals("t2", ((JSONObject) refused[1]).getString("rid"));
    }

    @Test
    public void aNewEventIsPushedToTheSocketsOfTheConversationsMembers() throws Exception {
        socket.emit("session:login", new JSONObject("{tid: 't1', body: {token: 'alice'}}"));
        assertEquals("session:success", next()[0]);

        String cid = post("beta/conversations", "{name: 'room'}").getString("id");
        String memberId = post("v0.3/conversations/" + cid + "/members",
                "{user: {name: 'alice'}, state: 'joined', channel: {type: 'app'}}").getString("id");
        post("beta/conversations/" + cid + "/events", "{type: 'text', from: '" + memberId + "', body: {text: 'hi'}}");

        Object[] pushed = next();
        assertEquals("text", pushed[0]);
        JSONObject event = (JSONObject) pushed[1];
        assertEquals(2, event.getInt("id")); // after member:joined
        assertEquals(cid, event.getString("cid"));
        assertEquals(memberId, event.getString("from"));
        assertEquals("hi", event.getJSONObject("body").getString("text"));
    }

    private Object[] next() throws InterruptedException {
        Object[] event = received.poll(10, TimeUnit.SECONDS);
        assertNotNull("no socket event", event);
        return event;
    }

    private JSONObject post(String path, String json) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.restUrl() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", "bearer alice");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject(json).toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
