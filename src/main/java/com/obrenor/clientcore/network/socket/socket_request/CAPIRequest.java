package com.obrenor.clientcore.network.socket.socket_request;

import com.obrenor.clientcore.ICoreAPIActionListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A pending socket request together with what to do with its answer.
 */
public interface CAPIRequest<T> {

    /**
     * The request that is sent. Its success event name decides which callback below an answer
     * reaches.
     */
    Request<ICoreAPIActionListener<T>, T> getRequest();

    /**
     * Takes the payload of the request's success event.
     */
    void onRawUnprocessResponseData(JSONObject data) throws JSONException;

    /**
     * Takes any other answer: eventName is the server's error name.
     */
    void onError(String eventName, JSONObject data);
}
