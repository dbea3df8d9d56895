/*
 * Member states, each with an id for lookup and a description in event form such as
 * "member:joined".
 */
package com.obrenor.clientcore.model.enums;

public enum EMemberState {

    JOINED("JOINED", "member:joined"),
    INVITED("INVITED", "member:invited"),
    LEFT("LEFT", "member:left"),
    UNKNOWN("", "");

    private final String id;
    private final String description;

    EMemberState(String id, String description) {
        this.id = id;
        this.description = description;
    }

    /**
     * Looks up by id only, ignoring case, so "joined" gives JOINED while "member:joined" gives
     * UNKNOWN. id must be non-null.
     */
    public static EMemberState getState(String id) {
        for (EMemberState state : values()) {
            if (id.equalsIgnoreCase(state.getId())) {
                return state;
            }
        }
        return UNKNOWN;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }
}
