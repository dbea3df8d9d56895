package com.obrenor.clientcore.network.socket.socket_request;

import android.content.Context;

import com.obrenor.client.BuildConfig;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.user.User;
import com.obrenor.clientcore.utils.DeviceProperties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens a session for the token's user: "session:login" with body {token, device_id, device_type,
 * SDK_version}. The server answers "session:success" with body {id (the session id), user_id,
 * name}, or an error event such as "system:error:invalid-token".
 */
public class LoginRequest extends Request<ICoreAPIActionListener<LoginRequest.LoginInfoBundle>, LoginRequest.LoginInfoBundle> {
    private final String authToken;
    private final String deviceId;

    public LoginRequest(String authToken, Context context, ICoreAPIActionListener<LoginInfoBundle> listener) {
        super(listener);
        this.authToken = authToken;
        // The device id is read once, when the request is made, not when the body is built.
        this.deviceId = DeviceProperties.getDeviceId(context);
    }

    @Override
    public String getRequestName() {
        return "session:login";
    }

    @Override
    public String getSuccessEventName() {
        return "session:success";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        return new JSONObject()
                .put("token", authToken)
                .put("device_id", deviceId)
                .put("device_type", DeviceProperties.getDeviceType())
                .put("SDK_version", BuildConfig.SDK_REVISION_CODE);
    }

    @Override
    protected LoginInfoBundle parseResponse(JSONObject data) throws JSONException {
        // The fields sit under "body"; getJSONObject throws JSONException if it is missing.
        JSONObject body = data.getJSONObject("body");
        // user_id is required and throws JSONException if absent, while name falls back to null.
        // The last two User fields are always null here.
        User user = new User(body.getString("user_id"), body.optString("name", null), null, null);
        // "id" in the body is the session id, not the user's id.
        return new LoginInfoBundle(user, body.getString("id"));
    }

    /**
     * The logged-in user and the id of the new session.
     */
    public static class LoginInfoBundle {
        private final User user;
        private final String sessionId;

        public LoginInfoBundle(User user, String sessionId) {
            this.user = user;
            this.sessionId = sessionId;
        }

        public User getUser() {
            return user;
        }

        public String getSessionId() {
            return sessionId;
        }
    }
}
