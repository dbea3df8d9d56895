package com.obrenor.clientcore.network.socket.event_listener;

import io.socket.emitter.Emitter;
import io.socket.parser.Packet;
import io.socket.parser.Parser;

import org.json.JSONArray;

/**
 * Listens to the socket manager's packets and hands the data of each event packet to the listener.
 */
public class EventRouter implements Emitter.Listener {
    private final IEventsListener eventsListener;

    public EventRouter(IEventsListener eventsListener) {
        this.eventsListener = eventsListener;
    }

    @Override
    public void call(Object... args) {
        // args[0] must be a Packet, or the cast throws.
        Packet packet = (Packet) args[0];
        // Connect, disconnect and ack packets carry no event.
        if (packet.type == Parser.EVENT || packet.type == Parser.BINARY_EVENT) {
            // packet.data must be the JSONArray [event name, payload]; any other type throws
            // ClassCastException.
            eventsListener.onEvent((JSONArray) packet.data);
        }
    }
}
