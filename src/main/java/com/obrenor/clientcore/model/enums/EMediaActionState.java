/*
 * On/off state of a media action, returned by the toEMediaActionState converters.
 */
package com.obrenor.clientcore.model.enums;

public enum EMediaActionState {

    ON("on"),
    OFF("off"),
    UNKNOWN("");

    private final String id;

    EMediaActionState(String id) {
        this.id = id;
    }

    private String getId() {
        return id;
    }

    /**
     * Case-insensitive exact match on a non-null id, so "ON" gives ON and anything else gives
     * UNKNOWN.
     */
    public static EMediaActionState getState(String id) {
        for (EMediaActionState e : values()) {
            if (id.equalsIgnoreCase(e.getId())) {
                return e;
            }
        }
        return UNKNOWN;
    }
}
