/*
 * Turns an incoming "custom" event array into a CustomEvent from two parts: the object at index 1
 * and the string at index 0, both given to the custom-event parser.
 * EventProcessor.notifyIncomingEvent then forwards the result to the listener.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse custom events
 */
public class CustomEventProcessor extends EventProcessor<CustomEvent> {

    private static final String TAG = CustomEventProcessor.class.getName();

    public static final String customEventName = "custom";

    public CustomEventProcessor(ICoreEventListener<CustomEvent> eventListener) {
        super(customEventName,eventListener);
    }

    @Override
    public CustomEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "DTMFEventProcessor:parseIncomingEvent() with eventData: "+eventData);
        // optJSONObject gives null when index 1 is absent or not an object, and optString with a
        // null fallback gives null when index 0 is absent; either null reaches the parser.
        return IncomingEventsParser.parseCustomEvent(eventData.optJSONObject(1), eventData.optString(0, null));

    }
}
