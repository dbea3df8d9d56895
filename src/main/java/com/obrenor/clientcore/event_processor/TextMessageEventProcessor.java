/*
 * Parses text message events for one message type and state pair. The payload at index 1 and that
 * pair go to the text parser, and the parsed MessageEvent goes to the listener. The event name is
 * the type and state descriptions joined in MessageEventProcessor.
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
 * parse text incoming and outgoing events
 */
public class TextMessageEventProcessor extends MessageEventProcessor {

    private final static String TAG = MemberEventProcessor.class.getName();

    public TextMessageEventProcessor(ICoreEventListener<MessageEvent> eventListener, EMessageState state, EMessageType type) {
        super(eventListener, state, type);
        Log.d(TAG, "TextMessageEventProcessor:TextMessageEventProcessor() ");
    }

    @Override
    public MessageEvent parseIncomingEvent(JSONArray eventData) {
        Log.d(TAG, "TextMessageEventProcessor:parseIncomingEvent("+getEventName()+") with eventData: "+eventData);
        // state and type are the superclass fields, so every event from this instance carries the
        // same pair.
        return IncomingEventsParser.parseTextMessageEvent(eventData.optJSONObject(1), state, type);
    }
}
