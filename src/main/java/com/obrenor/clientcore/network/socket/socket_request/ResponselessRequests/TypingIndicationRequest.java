package com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests;

import com.obrenor.clientcore.model.enums.ETypingState;
import com.obrenor.clientcore.model.events.TypingEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the conversation that a member started or stopped typing: "text:typing:on" or
 * "text:typing:off" with {cid, from}.
 */
public class TypingIndicationRequest extends GeneralRequest {
    private final String conversationId;
    private final String memberId;
    private final ETypingState typingState;

    public TypingIndicationRequest(String conversationId, String memberId, ETypingState typingState) {
        this.conversationId = conversationId;
        this.memberId = memberId;
        this.typingState = typingState;
    }

    @Override
    public String getRequestName() {
        // The event name follows the typing state, so this one class sends both on and off.
        return TypingEvent.getTypeDescription(typingState);
    }

    @Override
    public Object toJson() {
        try {
            // No tid is added, since nothing answers. A null id leaves its key out; string values
            // never make put fail.
            return new JSONObject().put("cid", conversationId).put("from", memberId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
