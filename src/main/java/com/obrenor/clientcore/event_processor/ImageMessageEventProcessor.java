/*
 * Parses image message events for one message type and state pair. It hands the payload at index
 * 1, together with that pair, to the image parser. It listens under the type description followed
 * by the state description, a name built in MessageEventProcessor.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.events.IncomingEventsParser;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;

/**
 * parse image incoming and outgoing events
 */
public class ImageMessageEventProcessor extends MessageEventProcessor {

    private final static String TAG = ImageMessageEventProcessor.class.getName();

    public ImageMessageEventProcessor(ICoreEventListener<MessageEvent> eventListener, EMessageState state, EMessageType type) {
        super(eventListener,state,type);
        Log.d(TAG, "ImageMessageEventProcessor:ImageMessageEventProcessor() ");
    }

    @Override
    public MessageEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "ImageMessageEventProcessor:parseIncomingEvent("+getEventName()+") with eventData: "+eventData);
        // A missing or non-object index 1 is passed on as null; the result goes unchanged to the
        // listener through notifyIncomingEvent.
        return IncomingEventsParser.parseImageMessageEvent(eventData.optJSONObject(1), state, type);
    }
}
