/*
 * Maps event type names to constants, ignoring case.
 */
package com.obrenor.clientcore.model.enums;

import com.obrenor.utils.logger.Log;

public enum EEventType {

    CUSTOM("CUSTOM"),
    MEMBER("MEMBER"),
    MESSAGE("MESSAGE"),
    TYPING("TYPING"),
    MEDIA("MEDIA"),
    MEDIA_ACTION("MEDIA ACTION"),
    RTC("RTC"),
    SIP("SIP"),
    DTMF("DTMF"),
    LEG_STATUS_UPDATE("LEG_STATUS_UPDATE"),
    UNKNOWN("");

    private final String id;

    EEventType(String id) {
        this.id = id;
    }

    private String getId() {
        return id;
    }

    /**
     * id must be non-null. MEDIA_ACTION's id holds a space, so "media action" matches it while
     * "MEDIA_ACTION" falls to UNKNOWN with a warning. An empty id matches UNKNOWN directly, with
     * no log.
     */
    public static EEventType getState(String id) {
        for (EEventType e : values()) {
            if (id.equalsIgnoreCase(e.getId())){
                return e;
            }
        }
        Log.w("EEventType", "Unknown EEventType " + id);
        return UNKNOWN;
    }
}
