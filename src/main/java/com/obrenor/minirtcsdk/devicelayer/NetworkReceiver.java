/*
 * Handles connectivity broadcasts by reading the active network's state from ConnectivityManager.
 * It reports that state as an ENetworkState to the single listener fixed at construction.
 */
package com.obrenor.minirtcsdk.devicelayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkReceiver extends BroadcastReceiver {
    private final static String TAG = NetworkReceiver.class.getName();
    private NetworkInfo networkInfo;
    private final INetworkConnectionChangedStatusListener listener;

    public NetworkReceiver(NetworkInfo info, INetworkConnectionChangedStatusListener listener) {
        this.listener = listener;
    }

    /**
     * The state is read fresh on each broadcast rather than taken from the intent, and having no
     * active network counts as DISCONNECTED.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive()");
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            listener.OnNetworkConnectionStatusChanged(ENetworkState.DISCONNECTED);
        } else {
            switch (networkInfo.getState()) {
                case CONNECTED:
                    listener.OnNetworkConnectionStatusChanged(ENetworkState.CONNECTED);
                    break;
                case DISCONNECTED:
                    listener.OnNetworkConnectionStatusChanged(ENetworkState.DISCONNECTED);
                    break;
                // Transitional states such as CONNECTING or SUSPENDED report nothing, so the
                // listener only hears the two settled states.
                default:
                    break;
            }
        }
    }
}
