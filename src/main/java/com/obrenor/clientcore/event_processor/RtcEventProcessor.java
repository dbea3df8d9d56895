/*
 * Parses RTC events for one ERTCState, whose id is also the event name. Only the ANSWER and HANGUP
 * states have parsers, and both read the payload at index 1.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.ERTCState;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.RtcEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse incoming RTC events
 */
public class RtcEventProcessor extends EventProcessor<RtcEvent> {

    private final static String TAG = RtcEventProcessor.class.getName();
    private final ERTCState state;

    public RtcEventProcessor(ICoreEventListener<RtcEvent> eventListener, ERTCState state) {
        super(state.getId(), eventListener);
        this.state = state;
        Log.d(TAG, "RtcEventProcessor:RtcEventProcessor() ");
    }

    @Override
    public RtcEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "RtcEventProcessor:parseIncomingEvent() with eventData: "+eventData);
        // The branch is chosen by the instance's state, not by anything in the payload.
        switch (state){
            case ANSWER:
                return IncomingEventsParser.parseRtcAnswerEvent(eventData.optJSONObject(1));
            case HANGUP:
                return IncomingEventsParser.parseRtcHangupEvent(eventData.optJSONObject(1));
            // For any other state null is returned, and notifyIncomingEvent passes that null to
            // the listener.
            default:
                return null;
        }
    }
}
