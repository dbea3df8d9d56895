/*
 * Maps channel type strings to constants, falling back to UNKNOWN.
 */
package com.obrenor.clientcore.model.enums;

import com.obrenor.utils.logger.Log;

public enum EChannelType {
    APP("app"),
    PHONE("phone"),
    SIP("sip"),
    WEBSOCKET("websocket"),
    VBC("vbc"),
    UNKNOWN("unknown");

    private final String id;
    private static final String TAG = EChannelType.class.getName();

    EChannelType(String id) {
        this.id = id;
    }

    /**
     * Matches case-insensitively, so "SIP" gives SIP. A null or unmatched id is logged as a
     * warning and yields UNKNOWN, because equalsIgnoreCase returns false for null.
     */
    public static EChannelType getState(String id) {
        for (EChannelType state : values()) {
            if (state.getId().equalsIgnoreCase(id)) {
                return state;
            }
        }
        Log.w(TAG, "Unknown EChannelType " + id);
        return UNKNOWN;
    }

    public String getId() {
        return id;
    }
}
