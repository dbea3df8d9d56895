/*
 * Parses media suspend events for one suspend state. The state's id is the event name. The state
 * also becomes the media action state, by way of ESuspendState.toEMediaActionState. Each event is
 * built from the payload at index 1, typed SUSPEND, and given that stored state.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.EMediaActionEventType;
import com.obrenor.clientcore.model.enums.EMediaActionState;
import com.obrenor.clientcore.model.enums.ESuspendState;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse incoming media suspend L&R events
 */
public class MediaSuspendEventProcessor extends EventProcessor<MediaActionEvent> {

    private final static String TAG = MediaSuspendEventProcessor.class.getName();

    private final EMediaActionState state;

    public MediaSuspendEventProcessor(ICoreEventListener<MediaActionEvent> eventListener, ESuspendState state) {
        super(state.getId(), eventListener);
        // Converted once from the id string, so each parsed event reuses the same media action
        // state.
        this.state = ESuspendState.toEMediaActionState(state.getId());
    }

    @Override
    public MediaActionEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "MediaSuspendEventProcessor:parseIncomingEvent() with eventData: "+eventData);
        // The action type is always SUSPEND; the stored state is what varies between instances.
        return IncomingEventsParser.parseMediaSuspendEvent(eventData.optJSONObject(1),
                EMediaActionEventType.SUSPEND, state);
    }


}
