/*
 * SIP call states keyed by lower-case names.
 */
package com.obrenor.clientcore.model.enums;

public enum ESipState {
	RINGING("ringing"), ANSWERED("answered"),
	HANGUP("hangup"), STATUS("status"),
	UNKNOWN("");

	private final String id;

	ESipState(String id) {
		this.id = id;
	}

	/**
	 * The match is case-sensitive, so "Ringing" gives UNKNOWN. A null state also gives UNKNOWN.
	 */
	public static ESipState getState(String state) {
		for (ESipState e : values()) {
			if (e.id.equals(state)) {
				return e;
			}
		}
		return UNKNOWN;
	}

	public String getDescription() {
		return id;
	}
}
