package com.obrenor.minirtcsdk.devicelayer;

/**
 * Device / Network State
 * <p>
 * Interface for network state updates.
 */

public interface INetworkConnectionChangedStatusListener {
    /**
     * Receives only CONNECTED or DISCONNECTED from NetworkReceiver.
     */
    void OnNetworkConnectionStatusChanged(ENetworkState state);
}
