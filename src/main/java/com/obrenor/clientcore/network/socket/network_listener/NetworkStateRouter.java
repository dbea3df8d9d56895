package com.obrenor.clientcore.network.socket.network_listener;

import io.socket.emitter.Emitter;

/**
 * Turns one socket lifecycle event into a state change for the listener.
 */
public class NetworkStateRouter implements Emitter.Listener {
    private final ENetworkState networkState;
    private final INetworkListener networkListener;

    /**
     * One instance per state. The state is fixed here because the socket event's arguments don't
     * carry it.
     */
    public NetworkStateRouter(ENetworkState networkState, INetworkListener networkListener) {
        this.networkState = networkState;
        this.networkListener = networkListener;
    }

    @Override
    public void call(Object... args) {
        networkListener.onNetworkStateChange(networkState, args);
    }
}
