/*
 * Maps media action event type names, SUSPEND or EARMUFF, to constants.
 */
package com.obrenor.clientcore.model.enums;

import com.obrenor.utils.logger.Log;

public enum EMediaActionEventType {

	SUSPEND("SUSPEND"),
    EARMUFF("EARMUFF"),
    UNKNOWN("");

    private final String id;

    EMediaActionEventType(String id) {
        this.id = id;
    }

    private String getId() {
        return id;
    }

    /**
     * Case-insensitive match on a non-null id, so "earmuff" gives EARMUFF. An unmatched id logs a
     * warning and returns UNKNOWN, while an empty id matches UNKNOWN without a log.
     */
    public static EMediaActionEventType getType(String id) {
        for (EMediaActionEventType e : values()) {
            if (id.equalsIgnoreCase(e.getId())) {
                return e;
            }
        }
        Log.w("EMediaActionEventType", "Unknown EMediaActionEventType " + id);
        return UNKNOWN;
    }
}
