/*
 * Typing indicator states: on or off.
 */
package com.obrenor.clientcore.model.enums;

public enum ETypingState {

	ON("ON"),
    OFF("OFF"),
    UNKNOWN("");

    private final String id;

	ETypingState(String id) {
		this.id = id;
	}

	/**
	 * Case-insensitive match on a non-null id, so "on" gives ON. An empty or unmatched id gives
	 * UNKNOWN.
	 */
	public static ETypingState getState(String id) {
        for (ETypingState e : values()) {
            if (id.equalsIgnoreCase(e.getId())) {
                return e;
            }
        }
        return UNKNOWN;
	}

	public String getId() {
		return id;
	}
}
