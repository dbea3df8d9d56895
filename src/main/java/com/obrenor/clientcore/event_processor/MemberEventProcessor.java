/*
 * Parses member events for one EMemberState, whose description is also the event name, so each
 * state needs its own instance. The state is passed with the payload at index 1 to the member
 * parser. The result goes to the listener through notifyIncomingEvent.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse member invite. join, left incoming events
 */

public class MemberEventProcessor extends EventProcessor<MemberEvent> {

    private final static String TAG = MemberEventProcessor.class.getName();

    private final EMemberState state;

    public MemberEventProcessor(ICoreEventListener<MemberEvent> eventListener, EMemberState state) {
        super(state.getDescription(), eventListener);
        this.state = state;
        Log.d(TAG, "MemberEventProcessor:MemberEventProcessor() ");
    }

    @Override
    public MemberEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "MemberEventProcessor:parseIncomingEvent("+ state.getDescription() +") with eventData: "+eventData);
        // The state comes from the instance, not from the payload, so the event's state follows
        // the name this processor is registered under.
        return IncomingEventsParser.parseMemberEvent(eventData.optJSONObject(1), state);
    }
}
