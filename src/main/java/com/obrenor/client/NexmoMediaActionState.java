/*
 * States a media action can be in, with converters from the core state enum and from a name.
 */
package com.obrenor.client;

import com.obrenor.clientcore.model.enums.EMediaActionState;

public enum NexmoMediaActionState {
    ON, OFF, UNKNOWN;


    public static NexmoMediaActionState fromCoreState(EMediaActionState state) {
        // ON and OFF map directly; every other core state becomes UNKNOWN, and a null state throws
        // NullPointerException at the switch.
        switch (state) {

            case ON:
                return ON;
            case OFF:
                return OFF;

            default:
                return UNKNOWN;
        }
    }


    public static NexmoMediaActionState fromString(String str) {
        // Matching ignores case, so "on" gives ON; an unmatched name gives UNKNOWN, not null.
        for (NexmoMediaActionState actionState : values()) {
            if (str.equalsIgnoreCase(actionState.name())) {
                return actionState;
            }
        }
        return UNKNOWN;
    }
}
