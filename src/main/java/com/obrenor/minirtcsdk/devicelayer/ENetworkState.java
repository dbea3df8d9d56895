/*
 * Network connectivity states, each with a fixed int code; getState maps codes above NONE's 2 to
 * NONE.
 */
package com.obrenor.minirtcsdk.devicelayer;

public enum ENetworkState {
    CONNECTED(0),
    DISCONNECTED(1),
    NONE(2);

    private final int value;

    ENetworkState(int value) {
        this.value = value;
    }

    public ENetworkState getState(int index) {
        return index <= NONE.value ? values()[index] : NONE;
    }

    public final int getValue() {
        return this.value;
    }
}
