package com.obrenor.clientcore.network.socket.network_listener;

/**
 * Told of each socket state change; args are the socket event's arguments (for a disconnect, the
 * reason comes first).
 */
public interface INetworkListener {

    /**
     * args is passed through unchanged and may be empty for events without arguments.
     */
    void onNetworkStateChange(ENetworkState networkState, Object[] args);
}
