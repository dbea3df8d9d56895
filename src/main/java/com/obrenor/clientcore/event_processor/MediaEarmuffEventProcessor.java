/*
 * Parses earmuff media events for one earmuff state. The state's id serves as the event name.
 * Converted through EEarmuffState.toEMediaActionState, it also becomes the media action state
 * attached to every parsed event. Every event from this processor is typed EARMUFF.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.EEarmuffState;
import com.obrenor.clientcore.model.enums.EMediaActionEventType;
import com.obrenor.clientcore.model.enums.EMediaActionState;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse media earmuff incoming L&R events
 */
public class MediaEarmuffEventProcessor extends EventProcessor<MediaActionEvent> {

    private static final String TAG = MediaEarmuffEventProcessor.class.getName();

    private final EMediaActionState state;

    public MediaEarmuffEventProcessor(EEarmuffState state, ICoreEventListener<MediaActionEvent> listener) {
        super(state.getId(), listener);
        // Converted once here, so parseIncomingEvent reuses the same media action state for every
        // event.
        this.state = EEarmuffState.toEMediaActionState(state.getId());
    }

    @Override
    public MediaActionEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "MediaEarmuffEventProcessor:parseIncomingEvent() with eventData: "+eventData);
        // The action type is fixed to EARMUFF; only the stored state differs between instances.
        return IncomingEventsParser.parseMediaEarmuffEvent(eventData.optJSONObject(1),
                EMediaActionEventType.EARMUFF, state);
    }
}
