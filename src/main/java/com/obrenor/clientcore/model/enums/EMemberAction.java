package com.obrenor.clientcore.model.enums;

/**
 * What a member request does: the short name is the beta API's "action", the long name the v0.3
 * API's "state".
 */
public enum EMemberAction {

    /**
     * Renaming a constant leaves the wire text unchanged; editing a string changes what the server
     * receives.
     */
    JOIN("join", "joined"),
    INVITE("invite", "invited");

    private final String shortName;
    private final String longName;

    EMemberAction(String shortName, String longName) {
        this.shortName = shortName;
        this.longName = longName;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLongName() {
        return longName;
    }
}
