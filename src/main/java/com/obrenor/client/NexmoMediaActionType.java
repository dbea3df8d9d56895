/*
 * Kinds of media action, with converters from the core event type and from a name.
 */
package com.obrenor.client;

import com.obrenor.clientcore.model.enums.EMediaActionEventType;

public enum NexmoMediaActionType {
    SUSPEND, EARMUFF, UNKNOWN;

    public static NexmoMediaActionType fromCoreType(EMediaActionEventType mediaActionEventType) {
        // SUSPEND and EARMUFF map directly; every other core type becomes UNKNOWN, and a null type
        // throws NullPointerException at the switch.
        switch (mediaActionEventType) {

            case SUSPEND:
                return SUSPEND;
            case EARMUFF:
                return EARMUFF;

            default:
                return UNKNOWN;
        }
    }

    public static NexmoMediaActionType fromString(String str) {
        // Matching ignores case, so "earmuff" gives EARMUFF; unlike fromCoreType, an unmatched
        // name returns null, not UNKNOWN.
        for (NexmoMediaActionType actionType : values()) {
            if (str.equalsIgnoreCase(actionType.name())) {
                return actionType;
            }
        }
        return null;
    }
}
