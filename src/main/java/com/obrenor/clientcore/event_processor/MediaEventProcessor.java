/*
 * Parses "member:media" events, turning the payload object at index 1 of each incoming array into
 * a MediaEvent that the base class passes to the listener.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse Media incoming events
 */
public class MediaEventProcessor extends EventProcessor<MediaEvent> {

    private static final String eventName = "member:media";
    private final static String TAG = MediaEventProcessor.class.getName();

    public MediaEventProcessor(ICoreEventListener<MediaEvent> eventListener) {
        super(eventName, eventListener);
        Log.d(TAG, "MediaEventProcessor:MediaEventProcessor() ");
    }

    @Override
    public MediaEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "MediaEventProcessor:parseIncomingEvent() with eventData: "+eventData);
        // No state or type is passed in; everything comes from the payload, which is null if index
        // 1 is missing or not an object.
        return IncomingEventsParser.parseMediaEvent(eventData.optJSONObject(1));
    }


}
