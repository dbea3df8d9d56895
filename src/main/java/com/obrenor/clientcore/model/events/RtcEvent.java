/*
 * Tags an event with EEventType.RTC and hands the id, sender, conversation, timestamp and embedded
 * info to the Event base unchanged.
 */
package com.obrenor.clientcore.model.events;

import com.obrenor.clientcore.model.enums.EEventType;

public class RtcEvent extends Event {

    public RtcEvent(Integer id, String fromMemberId, String conversationId,
                    String timestamp, EventEmbeddedInfo embeddedInfo) {
        super(EEventType.RTC, id, fromMemberId, conversationId,timestamp, embeddedInfo);
    }
}
