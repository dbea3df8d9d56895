// Stand-in for the SDK's server's push side, which can't run here: when a call invites a user, the
// server sends the user's devices a push message through the push messaging service. Here the
// call is placed on the replacement server (SdkServer, over its REST API, as the caller) and the
// message that the server would send is given back, for the caller to deliver
// (standin.push.PushMessaging).
package stubs.sdkserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** An in-app call from one user of an {@link SdkServer} to another, and its push message. */
public final class SdkCallPush {
    private static final ObjectMapper json = new ObjectMapper();

    private SdkCallPush() {}

    /**
     * {@code caller} calls {@code callee} (user names): a conversation {@code CALL_<uuid>} that the
     * caller joins with audio, the callee invited with audio. Gives the push message for the
     * callee's invitation: {@code {"nexmo": <the member:invited event, with event_type and push_info>}}.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> call(SdkServer server, String caller, String callee) throws IOException {
        String name = "CALL_" + UUID.randomUUID();
        String cid = (String) request(server, caller, "POST", "beta/conversations",
                Map.of("name", name, "display_name", name)).get("id");
        String members = "beta/conversations/" + cid + "/members";
        String callerId = (String) request(server, caller, "POST", members,
                Map.of("user_name", caller, "action", "join", "media", Map.of("audio", true))).get("user_id");
        request(server, caller, "POST", members,
                Map.of("user_name", callee, "action", "invite", "media", Map.of("audio", true)));
        Map<String, Object> page = request(server, caller, "GET", "beta/conversations/" + cid + "/events", null);
        List<Map<String, Object>> events = (List<Map<String, Object>>)
                ((Map<String, Object>) ((Map<String, Object>) page.get("_embedded")).get("data")).get("events");
        Map<String, Object> invite = events.get(events.size() - 1);
        Map<String, Object> invited = (Map<String, Object>) ((Map<String, Object>) invite.get("body")).get("user");
        invite.put("event_type", "member:invited");
        invite.put("push_info", Map.of(
                "conversation", Map.of("id", cid, "name", name, "display_name", name),
                "from_user", Map.of("id", callerId, "name", caller),
                "to_user", Map.of("id", invited.get("id"), "name", callee)));
        return Map.of("nexmo", json.writeValueAsString(invite));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> request(SdkServer server, String token, String method, String path, Object body)
            throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.restUrl() + path).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "bearer " + token);
            if (body != null) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.writeValueAsBytes(body));
                }
            }
            if (connection.getResponseCode() != 200) {
                throw new IOException(method + " " + path + ": HTTP " + connection.getResponseCode() + " "
                        + new String(connection.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
            }
            return json.readValue(connection.getInputStream(), Map.class);
        } finally {
            connection.disconnect();
        }
    }
}
