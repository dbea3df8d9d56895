/*
 * Message marker suffixes ":seen" and ":delivered" as constants.
 */
package com.obrenor.clientcore.model.enums;

public enum EMessageMarkers {

	SEEN(":seen"),
    DELIVERED(":delivered"),
    UNKNOWN("");

    private final String value;

    EMessageMarkers(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match on the suffix including its colon, so "seen" gives UNKNOWN. Null
     * also gives UNKNOWN.
     */
    public static EMessageMarkers getState(String value) {
        for (EMessageMarkers e : values()) {
            if(e.value.equals(value)) {
                return e;
            }
        }
        return UNKNOWN;
    }

	public String getValue() {
		return value;
	}
}
