package com.obrenor.clientcore.model.enums;

import com.obrenor.utils.logger.Log;

/**
 * Message states, each pairing an id for lookup with a marker suffix as its description. CREATED
 * has an empty suffix.
 */
public enum EMessageState {

	CREATED("CREATED", ""),
    SEEN("SEEN", ":seen"),
    DELIVERED("DELIVERED", ":delivered"),
    DELETED("DELETED", ":delete"),
    UNKNOWN("", "");

    private final String id;
    private final String description;

    EMessageState(String id, String description) {
        this.id = id;
        this.description = description;
    }

    private String getId() {
        return id;
    }

    /**
     * Case-insensitive match on a non-null id, so "seen" gives SEEN. An empty id matches UNKNOWN
     * without a log. Any other unmatched id is logged as a warning and also returns UNKNOWN.
     */
    public static EMessageState getState(String id) {
        for (EMessageState e : values()) {
            if (id.equalsIgnoreCase(e.getId())) {
                return e;
            }
        }
        Log.w("EMessageState", "EMessageState.getState( ) unknown id:" + id);
        return UNKNOWN;
    }

    public String getDescription() {
        return description;
    }
}
