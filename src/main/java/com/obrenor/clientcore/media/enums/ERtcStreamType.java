/*
 * Enumerates four stream directions, each paired with an integer id that is stored in a private
 * field.
 */
package com.obrenor.clientcore.media.enums;

public enum ERtcStreamType {
    NONE(0),
    SEND(1),
    RECEIVE(2),
    SEND_RECEIVE(3);

    private final int id;

    ERtcStreamType(int id) {
        this.id = id;
    }
}
