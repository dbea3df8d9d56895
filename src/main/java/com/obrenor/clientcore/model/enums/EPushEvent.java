package com.obrenor.clientcore.model.enums;

import com.obrenor.utils.logger.Log;

public enum EPushEvent {

    /**
     * This is the "type" associated with push notifications of Incoming Text messages.
     */
    INCOMING_TEXT_MESSAGE("text"),

    /**
     * This is the "type" associated with push notifications of Incoming Image messages.
     */
    INCOMING_IMAGE_MESSAGE("image"),

    MEMBER_INVITED("member:invited"),

    /**
     * This is the "type" associated with push notifications of custom messages.
     * The custom message type in the push notification is "custom:" followed by the custom type,
     * e.g. "custom:weather-app"
     */
    CUSTOM_MESSAGE("custom:"),
    UNKNOWN("");

    private final String pushEvent;
    private static final String TAG = EPushEvent.class.getName();

    public static EPushEvent getPushEvent(String pushEvent) {
        // Case-sensitive prefix test that needs at least one character after the colon, e.g.
        // "custom:weather-app". A bare "custom:" still matches in the loop below.
        if (pushEvent.startsWith(CUSTOM_MESSAGE.getPushEvent())
                && (pushEvent.length() > CUSTOM_MESSAGE.getPushEvent().length())) {
            return CUSTOM_MESSAGE;
        }
        
        // A null value has already thrown above. An empty string matches UNKNOWN here without
        // logging.
        for (EPushEvent e : values()) {
            if (e.getPushEvent().equalsIgnoreCase(pushEvent)) {
                return e;
            }
        }
        Log.w(TAG, "EPushEvent:getPushEvent() unknown pushEvent:" + pushEvent);
        return UNKNOWN;
    }

    private String getPushEvent() {
        return pushEvent;
    }

    EPushEvent(String pushEvent) {
        this.pushEvent = pushEvent;
    }
}
