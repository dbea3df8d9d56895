package com.obrenor.clientcore.network.socket.socket_request;

import com.obrenor.clientcore.ICoreAPIActionListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the session a new token: "session:update-token" with body {token}, answered by
 * "session:update-token:success".
 */
public class UpdateTokenRequest extends Request<ICoreAPIActionListener<Void>, Void> {
    private final String authToken;

    public UpdateTokenRequest(String authToken, ICoreAPIActionListener<Void> listener) {
        super(listener);
        // The token is sent in the body; Log keeps token lines out below SENSITIVE.
        this.authToken = authToken;
    }

    @Override
    public String getRequestName() {
        return "session:update-token";
    }

    @Override
    public String getSuccessEventName() {
        return "session:update-token:success";
    }

    @Override
    protected JSONObject getBody() throws JSONException {
        // A null token leaves the key out and sends an empty body.
        return new JSONObject().put("token", authToken);
    }

    @Override
    protected Void parseResponse(JSONObject data) {
        // The success event carries nothing the caller needs, so the listener gets null.
        return null;
    }
}
