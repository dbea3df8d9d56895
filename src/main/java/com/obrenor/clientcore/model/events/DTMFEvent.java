/*
 * Models a DTMF tone event, typed DTMF, which adds a digit string and a duration to the base Event
 * fields. Equality and hashing build on the base versions by also folding in the digit and the
 * duration.
 */
package com.obrenor.clientcore.model.events;

import com.obrenor.clientcore.model.enums.EEventType;

public class DTMFEvent extends Event {

    /**
     * Shared by every instance and exposed through getEventName.
     */
    private static final String eventName = "audio:dtmf";

    private final String digit;
    private final int duration;

    public static String getEventName(){ return eventName; }

    public DTMFEvent(Integer sequenceId,
                     String fromMemberId,
                     String conversationId,
                     String timestamp,
                     EventEmbeddedInfo eventEmbeddedInfo,
                     String digit,
                     int duration) {

        super(EEventType.DTMF, sequenceId, fromMemberId, conversationId, timestamp, eventEmbeddedInfo);
        this.digit = digit;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DTMFEvent)) return false;
        DTMFEvent other = (DTMFEvent) o;
        // Equal only when all base Event fields match and the digit and duration match too.
        return super.equals(other) && digit.equals(other.digit) && duration == other.duration;
    }

    public String getDigit() {
        return digit;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public int hashCode() {
        // Chains from the base hash with multiplier 31. For example, base hash h, digit "5" (hash
        // 53) and duration 100 give (h*31+53)*31+100.
        return (super.hashCode() * 31 + (digit != null ? digit.hashCode() : 0))*31 + duration;
    }

    @Override
    public String toString() {
        // Lists only the digit and the duration, not the base fields.
        return "DTMFEvent{" +
                "digit=" + digit +
                ", duration=" + duration +
                '}';
    }
}
