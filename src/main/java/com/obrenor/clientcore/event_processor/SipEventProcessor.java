/*
 * Parses SIP events for one ESipState. It listens under "sip:" followed by the state's
 * description. It hands the payload at index 1, together with that state, to the SIP parser.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.ESipState;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.SipEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse SIP incoming events
 */
public class SipEventProcessor extends EventProcessor<SipEvent> {

    private final static String TAG = SipEventProcessor.class.getName();
    private static final String EventInitialName = "sip:";
    private final ESipState state;

    public SipEventProcessor(ESipState state, ICoreEventListener<SipEvent> eventListener) {
        super(eventName(state), eventListener);
        this.state = state;
        Log.d(TAG, "SipEventProcessor:SipEventProcessor() ");
    }

    /**
     * Static, so it can be called inside super() before instance fields exist; for a state whose
     * description is X it returns "sip:X".
     */
    public static String eventName(ESipState state) {
        return EventInitialName + state.getDescription();
    }

    @Override
    public SipEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "SipEventProcessor:parseIncomingEvent("+ state.getDescription() +") with eventData: "+eventData);
        // A missing or non-object index 1 reaches the parser as null.
        return IncomingEventsParser.parseSipEvent(eventData.optJSONObject(1), state);
    }
}
