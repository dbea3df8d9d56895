/*
 * Enabled, disabled or unknown state of a media. fromCoreState maps the core enable and disable
 * values and sends any other value to UNKNOWN. fromString matches names ignoring case, so
 * "disable" gives DISABLE, and it returns null when nothing matches.
 */
package com.obrenor.client;

import com.obrenor.clientcore.model.enums.EMediaState;

public enum NexmoMediaState {
    ENABLE,
    DISABLE,
    UNKNOWN;

    public static NexmoMediaState fromCoreState(EMediaState state) {
        switch (state) {
            case MEDIA_STATE_ENABLE: return NexmoMediaState.ENABLE;
            case MEDIA_STATE_DISABLE: return NexmoMediaState.DISABLE;
        }
        return UNKNOWN;
    }

    public static NexmoMediaState fromString(String value) {
        for (NexmoMediaState eName : NexmoMediaState.values()) {
            if (value.equalsIgnoreCase(eName.name())) {
                return eName;
            }
        }
        return null;
    }
}
