package com.obrenor.clientcore.network.socket.socket_request;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.utils.logger.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes the answer to a request to its listener: the parsed result, or an error whose type is the
 * server's event name (so that ILoginStateListener can map it) and whose message is body.message.
 */
public class ResponseHandler<T> implements CAPIRequest<T> {
    private static final String TAG = ResponseHandler.class.getName();
    private final Request<ICoreAPIActionListener<T>, T> request;

    public ResponseHandler(Request<ICoreAPIActionListener<T>, T> request) {
        this.request = request;
    }

    @Override
    public Request<ICoreAPIActionListener<T>, T> getRequest() {
        return request;
    }

    @Override
    public void onRawUnprocessResponseData(JSONObject data) throws JSONException {
        Log.d(TAG, "ResponseHandler:onRawUnprocessResponseData() request: " + request.getRequestName());
        // A JSONException from parseResponse propagates to the caller and never reaches the
        // listener as an error.
        request.getListener().onSuccess(request.parseResponse(data));
    }

    @Override
    public void onError(String eventName, JSONObject data) {
        Log.d(TAG, "ResponseHandler:onError() request: " + request.getRequestName() + " eventName: " + eventName);
        // The body or its message may be absent; either way the message stays null, not an empty
        // string.
        JSONObject body = data.optJSONObject("body");
        String message = body != null ? body.optString("message", null) : null;
        // rid and cid go through as null when the event lacks them.
        request.getListener().onError(CoreConversationApiError.eventError(eventName, message, data.optString("rid", null), data.optString("cid", null)));
    }
}
