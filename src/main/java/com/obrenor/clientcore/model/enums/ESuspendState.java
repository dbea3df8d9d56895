/*
 * Maps mute audio action strings to suspend states and reduces them to an on/off media action
 * state.
 */
package com.obrenor.clientcore.model.enums;

public enum ESuspendState {

	ON("audio:mute:on"),
    OFF("audio:mute:off"),
    UNKNOWN("");

    private final String id;

	ESuspendState(String id) {
		this.id = id;
	}

    /**
     * Case-insensitive match on a non-null id. An unmatched id gives UNKNOWN.
     */
    public static ESuspendState getState(String id) {
        for (ESuspendState e : values()) {
			if (id.equalsIgnoreCase(e.getId())) {
                return e;
            }
        }
        return UNKNOWN;
    }

	/**
	 * Substring test with "on" checked before "off", so "audio:mute:on" gives ON and
	 * "audio:mute:off" gives OFF.
	 */
	public static EMediaActionState toEMediaActionState(String id) {
		if(id.contains("on")) {
			return EMediaActionState.ON;
		} else if(id.contains("off")) {
			return EMediaActionState.OFF;
		} else {
			return EMediaActionState.UNKNOWN;
		}
	}

	public String getId() {
		return id;
	}
}
