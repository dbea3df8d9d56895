/*
 * Names the two SDP message kinds, each carrying the lowercase string that getName returns.
 */
package com.obrenor.clientcore.media.enums;

public enum ESdpType {
    OFFER("offer"),
    ANSWER("answer");

    private final String name;

    ESdpType(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
