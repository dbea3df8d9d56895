/*
 * Base for the text, image and delete message processors, each bound to one EMessageType and one
 * EMessageState. The event name is the type description followed directly by the state
 * description. Both values stay available to subclasses as package-private fields for their parser
 * calls. The helper methods read common keys from a payload object.
 */
package com.obrenor.clientcore.event_processor;

import com.obrenor.clientcore.ICoreEventListener;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.utils.logger.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * abstract event processor for message types
 */

public abstract class MessageEventProcessor extends EventProcessor<MessageEvent> {

    private final static String TAG = MemberEventProcessor.class.getName();

    /**
     * Package-private, so subclasses in this package can pass them to their parsers; final, so
     * they are fixed for the instance's life.
     */
    final EMessageState state;
    final EMessageType type;

    public MessageEventProcessor(ICoreEventListener<MessageEvent> eventListener, EMessageState state, EMessageType type) {
        // No separator is inserted, so the two descriptions are joined exactly as they are.
        super(type.getDescription() + state.getDescription(), eventListener);
        this.state = state;
        this.type = type;
        Log.d(TAG, "MessageEventProcessor:MessageEventProcessor() ");
    }

    /**
     * Redeclared abstract so every concrete message processor must supply its own parsing.
     */
    public abstract @Override MessageEvent parseIncomingEvent(JSONArray eventData);

    /**
     * These helpers return null when the key is absent; a non-string value comes back in its
     * string form.
     */
    public String getConversationId(JSONObject jsonObject){
        // A null jsonObject throws NullPointerException here, so a result from optJSONObject must
        // be checked before it is passed in.
        return jsonObject.optString("cid", null);
    }

    public String getFromMemberId(JSONObject jsonObject){
        return jsonObject.optString("from", null);
    }

    public String getSequenceId(JSONObject jsonObject){
        return jsonObject.optString("id", null);
    }

    public String getTimestamp(JSONObject jsonObject){
        return jsonObject.optString("timestamp", null);
    }
}
