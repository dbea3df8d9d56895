/*
 * Lists the kinds of conversation event, and maps a name to one of them ignoring case.
 */
package com.obrenor.client;

public enum NexmoEventType {

    UNKNOWN,
    TEXT,
    ATTACHMENT,
    EVENT_DELETED,
    EVENT_SEEN,
    EVENT_DELIVERED,
    TYPING,
    MEMBER,
    MEDIA,
    MEDIA_ACTION,
    LEG_STATUS,
    CUSTOM,
    DTMF
    ;

    /**
     * Matching ignores case, so "text" gives TEXT; an unmatched string returns null, and a null
     * str throws NullPointerException.
     */
    public static NexmoEventType fromString(String str) {
        for (NexmoEventType eventType : values()) {
            if (str.equalsIgnoreCase(eventType.name())) {
                return eventType;
            }
        }
        return null;
    }
}
