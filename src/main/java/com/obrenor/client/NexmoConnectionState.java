package com.obrenor.client;

/**
 * Contains all of the different states the client can be in when interacting with the Nexmo service
 */
public enum NexmoConnectionState {
    /**
     * The client is connected to the Nexmo service.
     */
    CONNECTED,
    /**
     * The client is disconnected from the Nexmo service.
     */
    DISCONNECTED,
    /**
     * The client was disconnected from the Nexmo service and successfully reconnected.
     */
    RECONNECTED,
    /**
     * The client is attempting to connect to the Nexmo service.
     */
    CONNECTING,
    /**
     * The client has been disconnected and is attempting to automatically reconnect.
     */
    RECONNECTING,
    /**
     * The client attempted to connect to the Nexmo service but the attempt timed out.
     */
    CONNECT_TIMEOUT,
    /**
     * The client received an error when trying to connect to the Nexmo service.
     */
    CONNECT_ERROR,
    /**
     * The client received an error when trying to automatically reconnect to the Nexmo service.
     */
    RECONNECT_ERROR;

    /**
     * Matches the constant name ignoring case, so "connected" gives CONNECTED. An unmatched value
     * returns null, and a null value throws NullPointerException.
     */
    public static NexmoConnectionState fromString(String value) {
        for (NexmoConnectionState currentState : NexmoConnectionState.values()) {
            if (value.equalsIgnoreCase(currentState.name())) {
                return currentState;
            }
        }

        return null;
    }
}
