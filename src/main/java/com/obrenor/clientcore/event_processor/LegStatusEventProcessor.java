/*
 * Parses leg status events under the name from LegStatusEvent.getEventName(), turning the object
 * at index 1 of each array into a LegStatusEvent for the listener.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.LegStatusEvent;

import org.json.JSONArray;

/**
 * parse LegStatus incoming event
 */
public class LegStatusEventProcessor extends EventProcessor<LegStatusEvent> {

    public LegStatusEventProcessor(ICoreEventListener<LegStatusEvent> eventLister) {
        super(LegStatusEvent.getEventName(), eventLister);
    }

    @Override
    public LegStatusEvent parseIncomingEvent(JSONArray eventData) {
        // Null reaches the parser when index 1 is missing or is not an object.
        return IncomingEventsParser.parseLegStatusEvent(eventData.optJSONObject(1));
    }
}
