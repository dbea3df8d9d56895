/*
 * Relays network state changes to a caller listener that can be swapped after construction,
 * logging each change. While no caller listener is set, changes are logged and dropped.
 */
package com.obrenor.minirtcsdk.devicelayer;

import android.util.Log;

public class OnNetworkConnectionStateChangedListener implements INetworkConnectionChangedStatusListener {
    private static final String TAG = OnNetworkConnectionStateChangedListener.class.getName();

    private INetworkConnectionChangedStatusListener callerNetworkListener;

    public OnNetworkConnectionStateChangedListener(INetworkConnectionChangedStatusListener networkListener) {
        this.callerNetworkListener = networkListener;
    }

    @Override
    public void OnNetworkConnectionStatusChanged(ENetworkState state) {
        Log.i(TAG, "OnNetworkConnectionStatusChanged state:" + state);
        if (callerNetworkListener != null) {
            callerNetworkListener.OnNetworkConnectionStatusChanged(state);
        }
    }

    /**
     * A replacement takes effect from the next change; passing null stops forwarding.
     */
    public void setCallerNetworkListener(INetworkConnectionChangedStatusListener callerNetworkListener) {
        this.callerNetworkListener = callerNetworkListener;
    }

}
