/*
 * Maps "rtc:" event strings to RTC call states.
 */
package com.obrenor.clientcore.model.enums;

public enum ERTCState {

    ANSWER("rtc:answer"),
    ANSWERED("rtc:answered"),
    HANGUP("rtc:hangup"),
    TRANSFER("rtc:transfer"),
    STATUS("rtc:status"),
    UNKNOWN("");

	private final String id;

    ERTCState(String id) {
        this.id = id;
    }
    /**
     * Case-insensitive full-string match on a non-null id, so "RTC:HANGUP" gives HANGUP while a
     * bare "hangup" gives UNKNOWN.
     */
    public static ERTCState getState(String id) {
        for (ERTCState e : values()) {
            if (id.equalsIgnoreCase(e.getId())){
                return e;
            }
        }
        return UNKNOWN;
    }

	public String getId() {
		return id;
	}

}
