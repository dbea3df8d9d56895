package com.obrenor.clientcore.network.socket.event_listener;

import org.json.JSONArray;

/**
 * Takes each event the server sends, as the array [event name, payload].
 */
public interface IEventsListener {

    /**
     * Gets EVENT and BINARY_EVENT packets alike; acks never arrive here.
     */
    void onEvent(JSONArray data);
}
