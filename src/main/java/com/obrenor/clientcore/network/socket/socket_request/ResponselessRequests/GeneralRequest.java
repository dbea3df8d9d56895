package com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests;

/**
 * A socket request that the server doesn't answer; sending it only tells whether it went out.
 */
public abstract class GeneralRequest {

    /**
     * The only outcome a send gets, since no answer follows.
     */
    public enum eRequestState {
        SUCCESS,
        CONNECTION_ERROR,
        ILLEGAL_ARGS
    }

    public abstract String getRequestName();

    public abstract Object toJson();
}
