/*
 * Declares the single entry point the client uses for socket work. It covers connecting, sending
 * requests, registering per-event processors and per-state connection listeners, and reading or
 * updating the recorded connection state.
 */
package com.obrenor.clientcore.network.socket;

import android.content.Context;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.event_processor.EventProcessor;
import com.obrenor.clientcore.model.enums.EConnectionRequest;
import com.obrenor.clientcore.network.socket.network_listener.ENetworkState;
import com.obrenor.clientcore.network.socket.network_listener.INetworkListener;
import com.obrenor.clientcore.network.socket.socket_request.CAPIRequest;
import com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests.GeneralRequest;

import java.util.List;
import java.util.Set;

/**
 * This interface act like a facade to make it easy to work with the network layer
 */
public interface ISocketManager {

    <T> void sendRequest(Context context, CAPIRequest<T> requestProcessor);

    /**
     * Sends a request that expects no response and returns the outcome of the send directly.
     */
    GeneralRequest.eRequestState sendRequest(Context context, GeneralRequest processor);

    /**
     * Listeners are grouped by the network state they wait for.
     */
    void addConnectionListener(ENetworkState networkState, ICoreAPIActionListener<ENetworkState> connectionListener);

    <T> void addEventProcessor(EventProcessor<T> eventListenerProcessor);

    <T> void addEventProcessors(List<EventProcessor<?>> eventListenerProcessors);

    void clearData();

    /**
     * Starts a connection and returns whether the socket could be set up.
     */
    EConnectionRequest connect(Context context, String url, String authKey);

    Set<ICoreAPIActionListener<ENetworkState>> getConnectionListeners(ENetworkState networkState);

    ENetworkState getConnectionState();

    /**
     * Looks up the processor registered for an incoming event name.
     */
    EventProcessor getEventListenerProcessor(String eventName);

    INetworkListener getNetworkListener();

    /**
     * Looks up the pending request that waits on a response with this transaction id.
     */
    CAPIRequest getRequest(String tid);

    <T> void putRequest(CAPIRequest<T> requestProcessor);

    <T> void removeEventProcessor(String eventName);

    <T> void removeEventProcessors(List<String> eventNames);

    void setNetworkListener(INetworkListener networkListener);

    void shutdown();

    void updateConnectionState(ENetworkState networkState);
}
