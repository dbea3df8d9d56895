/*
 * Maps the strings "true" and "false" to enabled and disabled media states.
 */
package com.obrenor.clientcore.model.enums;

public enum EMediaState {

    MEDIA_STATE_ENABLE("true"),
    MEDIA_STATE_DISABLE("false"),
    MEDIA_STATE_UNKNOWN("");

    private final String description;

    EMediaState(String description) {
        this.description = description;
    }

    /**
     * The match is case-sensitive, so "True" gives MEDIA_STATE_UNKNOWN. A null argument also gives
     * it, because equals(null) is false.
     */
    public static EMediaState getState(String mediaState) {
        for (EMediaState e : values()) {
            if (e.description.equals(mediaState)) {
                return e;
            }
        }
        return MEDIA_STATE_UNKNOWN;
    }

}
