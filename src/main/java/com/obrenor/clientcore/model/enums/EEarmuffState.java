/*
 * Maps earmuff audio action strings to constants and reduces them to an on/off media action state.
 */
package com.obrenor.clientcore.model.enums;

public enum EEarmuffState {

	ON("audio:earmuff:on"),
    OFF("audio:earmuff:off"),
    UNKNOWN("");

    private final String id;

	EEarmuffState(String id) {
		this.id = id;
	}

    /**
     * id must not be null, since equalsIgnoreCase is called on it. An unmatched id returns
     * UNKNOWN.
     */
    public static EEarmuffState getState(String id) {
        for (EEarmuffState e : values()) {
            if (id.equalsIgnoreCase(e.getId())) {
                return e;
            }
        }
        return UNKNOWN;
    }

	/**
	 * Uses a substring test rather than the constants, so "audio:earmuff:on" gives ON and
	 * "audio:earmuff:off" gives OFF.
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
