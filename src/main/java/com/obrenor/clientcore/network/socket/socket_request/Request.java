package com.obrenor.clientcore.network.socket.socket_request;

import com.obrenor.clientcore.ICoreAPIActionListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * A socket request that the server answers. It is emitted as getRequestName() with toJson(); the
 * answer carries the request's tid back as "rid" and is named getSuccessEventName(), or an error
 * event name.
 */
public abstract class Request<L extends ICoreAPIActionListener<T>, T> {
    private final String tid;
    private final L listener;

    protected Request(L listener) {
        // A fresh random tid per instance; the answer carries it back as "rid", so each Request
        // instance stands for one send.
        this.tid = UUID.randomUUID().toString();
        this.listener = listener;
    }

    public String getTid() {
        return tid;
    }

    public L getListener() {
        return listener;
    }

    public abstract String getRequestName();

    public abstract String getSuccessEventName();

    /**
     * The payload: the tid and the request's own body.
     */
    public Object toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("tid", tid);
            json.put("body", getBody());
        } catch (JSONException e) {
            // put fails only on values such as non-finite numbers; rethrown unchecked so that
            // callers of toJson need no try.
            throw new IllegalStateException(e);
        }
        return json;
    }

    protected abstract JSONObject getBody() throws JSONException;

    /**
     * Reads the result out of the success event's payload.
     */
    protected abstract T parseResponse(JSONObject data) throws JSONException;
}
