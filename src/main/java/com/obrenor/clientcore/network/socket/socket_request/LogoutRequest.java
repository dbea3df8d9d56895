package com.obrenor.clientcore.network.socket.socket_request;

import com.obrenor.clientcore.ICoreAPIActionListener;

import org.json.JSONObject;

/**
 * Ends the session: "session:logout", answered by "session:logged-out".
 */
public class LogoutRequest extends Request<ICoreAPIActionListener<Void>, Void> {

    public LogoutRequest(ICoreAPIActionListener<Void> listener) {
        super(listener);
    }

    @Override
    public String getRequestName() {
        return "session:logout";
    }

    @Override
    public String getSuccessEventName() {
        return "session:logged-out";
    }

    @Override
    protected JSONObject getBody() {
        // Logout sends no fields, but toJson still wraps this empty body next to the tid.
        return new JSONObject();
    }

    @Override
    protected Void parseResponse(JSONObject data) {
        // The logged-out event carries nothing to read, so the listener gets null.
        return null;
    }
}
