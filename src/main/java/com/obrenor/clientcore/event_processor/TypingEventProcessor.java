/*
 * Parses typing events for one ETypingState. It uses TypingEvent.getTypeDescription(state) both as
 * the event name and in its debug log. It passes the payload at index 1, together with the state,
 * to the typing parser.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.ETypingState;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse text typing on / off
 */
public class TypingEventProcessor extends EventProcessor<TypingEvent> {

    private final static String TAG = TypingEventProcessor.class.getName();
    private final ETypingState state;

    public TypingEventProcessor(ICoreEventListener<TypingEvent> eventListener, ETypingState state) {
        // The name is computed from the state before the state field is set, since super() must
        // run first.
        super(TypingEvent.getTypeDescription(state), eventListener);
        this.state = state;
    }

    @Override
    public TypingEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "TypingEventProcessor:parseIncomingEvent("+ TypingEvent.getTypeDescription(state) +") with eventData: "+eventData);
        // Null reaches the parser when index 1 is missing or is not an object.
        return IncomingEventsParser.parseTypingEvent(eventData.optJSONObject(1), state);
    }
}
