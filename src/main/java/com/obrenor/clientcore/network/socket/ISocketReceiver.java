/*
 * Combines incoming-event and network-state callbacks so one object can receive both from the
 * socket.
 */
package com.obrenor.clientcore.network.socket;

import com.obrenor.clientcore.network.socket.event_listener.IEventsListener;
import com.obrenor.clientcore.network.socket.network_listener.INetworkListener;

interface ISocketReceiver extends IEventsListener, INetworkListener {
}
