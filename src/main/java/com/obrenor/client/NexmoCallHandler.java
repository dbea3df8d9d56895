/*
 * Deprecated enum naming who handles a call, with a lookup by name that ignores case.
 */
package com.obrenor.client;

@Deprecated
public enum NexmoCallHandler {
    /**
     * Handled in-app
     */
    IN_APP,
    /**
     * Handled over intermediary (server/cloud)
     */
    SERVER,
    /**
     * Unknown/undetermined
     */
    UNKNOWN;

    /**
     * For example, "server" returns SERVER. An id that matches no name returns null, not UNKNOWN.
     */
    public static NexmoCallHandler fromString(String id) {
        for (NexmoCallHandler callHandler : NexmoCallHandler.values()) {
            if (id.equalsIgnoreCase(callHandler.name())) {
                return callHandler;
            }
        }
        return null;
    }
}
