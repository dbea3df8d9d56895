/*
 * Hangup variant of RtcEvent that adds no fields. Unlike RtcAnswerEvent, it passes the caller's id
 * through.
 */
package com.obrenor.clientcore.model.events;

public class RtcHangupEvent extends RtcEvent {
    public RtcHangupEvent( Integer id, String fromMemberId, String conversationId,
                           String timestamp, EventEmbeddedInfo embeddedInfo) {
        super(id, fromMemberId, conversationId,timestamp, embeddedInfo);
    }
}
