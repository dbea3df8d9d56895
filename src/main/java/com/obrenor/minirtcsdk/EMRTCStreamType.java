/*
 * Stream directions as bit flags, where send and receive combine into one value.
 */
package com.obrenor.minirtcsdk;

public enum EMRTCStreamType {

    STREAM_TYPE_NONE(0),
    STREAM_TYPE_SEND(1),
    STREAM_TYPE_RECEIVE(1 << 1),
    /**
     * Receive 2 OR send 1 gives 3.
     */
    STREAM_TYPE_SEND_RECEIVE(STREAM_TYPE_RECEIVE.getValue() | STREAM_TYPE_SEND.getValue());

    private final int value;

    EMRTCStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
