/*
 * Handles delete events for one message type and state pair, building a MessageEvent from the
 * payload at index 1 together with that pair. The event name comes from MessageEventProcessor, so
 * each instance serves exactly one pair, and every parsed event goes to the listener.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * delete event for text, image and custom message types processor
 */

public class DeleteEventProcessor extends MessageEventProcessor {

    private final static String TAG = DeleteEventProcessor.class.getName();

    public DeleteEventProcessor(ICoreEventListener<MessageEvent> eventListener, EMessageState state, EMessageType type) {
        super(eventListener,state,type);
        Log.d(TAG, "DeleteEventProcessor:DeleteEventProcessor() ");
    }

    @Override
    public MessageEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "DeleteEventProcessor:parseIncomingEvent("+getEventName()+") with eventData: "+eventData);
        // state and type are the superclass fields, set once in its constructor, so every event
        // from this instance carries the same pair.
        return IncomingEventsParser.parseDeleteEvent(eventData.optJSONObject(1), state, type);
    }
}
