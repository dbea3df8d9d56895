/*
 * Kind of media. fromCoreType keeps AUDIO and VIDEO and maps any other core type to NONE.
 * fromString matches constant names ignoring case and returns null when none matches.
 */
package com.obrenor.client;

import com.obrenor.clientcore.model.enums.EMediaType;

public enum NexmoMediaType {
    NONE,
    AUDIO,
    VIDEO;

    public static NexmoMediaType fromCoreType(EMediaType type) {
        switch (type) {
            case AUDIO: return AUDIO;
            case VIDEO: return VIDEO;
        }
        return NONE;
    }

    public static NexmoMediaType fromString(String value) {
        for (NexmoMediaType eName : NexmoMediaType.values()) {
            if (value.equalsIgnoreCase(eName.name())) {
                return eName;
            }
        }
        return null;
    }
}
