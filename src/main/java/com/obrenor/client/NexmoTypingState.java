/*
 * Turns a typing state string into ON, OFF or UNKNOWN, so callers always get a value rather than
 * an exception.
 */
package com.obrenor.client;

/**
 * An enum represent typing state in conversation
 */
public enum NexmoTypingState {

    ON,
    OFF,
    UNKNOWN;

    /**
     * Matches enum names ignoring case, so "on" gives ON; null or any other text falls through to
     * UNKNOWN.
     */
    public static NexmoTypingState fromString(String state) {

       for (NexmoTypingState value : NexmoTypingState.values()) {
            if (value.name().equalsIgnoreCase(state)) {
                return value;
            }
        }

        return UNKNOWN;
    }
}
