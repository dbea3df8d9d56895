/*
 * Membership state of a member. Parcels store it as an ordinal, so the order of the constants
 * matters. fromCoreMemberState maps JOINED, INVITED and LEFT and sends any other core state to
 * UNKNOWN. fromString ignores case and returns null when nothing matches.
 */
package com.obrenor.client;

import com.obrenor.clientcore.model.enums.EMemberState;

public enum NexmoMemberState {
    JOINED,
    INVITED,
    LEFT,
    UNKNOWN;

    public static NexmoMemberState fromCoreMemberState(EMemberState state) {
        switch (state) {
            case JOINED:
                return NexmoMemberState.JOINED;
            case INVITED:
                return NexmoMemberState.INVITED;
            case LEFT:
                return NexmoMemberState.LEFT;
        }
        return NexmoMemberState.UNKNOWN;
    }

    public static NexmoMemberState fromString(String value) {
        for (NexmoMemberState eName : NexmoMemberState.values()) {
            if (value.equalsIgnoreCase(eName.name())) {
                return eName;
            }
        }
        return null;
    }
}
