/*
 * Registers under the event name "audio:dtmf" and turns the payload object at index 1 of each
 * incoming array into a DTMFEvent, which notifyIncomingEvent then hands to the listener.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.events.DTMFEvent;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse DTMF events.
 */

public class DTMFEventProcessor extends EventProcessor<DTMFEvent> {

    private static final String TAG = DTMFEventProcessor.class.getName();

    private static final String EVENT_NAME = "audio:dtmf";

    public DTMFEventProcessor(ICoreEventListener<DTMFEvent> eventListener) {
        super(EVENT_NAME,eventListener);
    }

    @Override
    public DTMFEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "DTMFEventProcessor:parseIncomingEvent() with eventData: "+eventData);
        // Index 0 is not read here; a missing or non-object index 1 reaches the parser as null.
        return IncomingEventsParser.parseDTMFEvent(eventData.optJSONObject(1));
    }
}
