/*
 * Holds the shared state of the socket layer and passes the wire work to a sender it creates at
 * construction. Requests awaiting a response are kept by transaction id, incoming-event processors
 * by event name, and connection listeners by network state. The receiver created here reads these
 * maps back through the interface when packets and state changes arrive. The connection state
 * starts as DISCONNECTED and changes only through updateConnectionState.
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
import com.obrenor.utils.logger.Log;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class SocketManager implements ISocketManager {
    private final static String TAG = SocketManager.class.getName();
    /**
     * Filled by putRequest just before a request is sent and drained by getRequest, so each
     * transaction id resolves at most once.
     */
    private final Map<String, CAPIRequest> pendingRequests = new ConcurrentHashMap<>();
    /**
     * Holds one processor per event name; adding another with the same name replaces the first.
     */
    private final Map<String, EventProcessor> eventListeners = new ConcurrentHashMap<>();
    private final Map<ENetworkState, Set<ICoreAPIActionListener<ENetworkState>>> connectionsListeners = new ConcurrentHashMap<>();
    private final SocketReceiver socketReceiver;
    private INetworkListener networkListener;
    /**
     * Stays DISCONNECTED until the receiver reports the first socket state. The sender only sends
     * response-expecting requests while this is CONNECTED.
     */
    private ENetworkState networkState = ENetworkState.DISCONNECTED;
    private SocketSender socketSender;

    public SocketManager() {
        Log.d(TAG, "SocketManager:SocketManager() with socketRouter: " + socketSender);

        // Both helpers get this manager, so they read and write the same maps and state.
        this.socketSender = createSocketSender();
        this.socketReceiver = createSocketReceiver();
    }

    private SocketReceiver createSocketReceiver() {
        return new SocketReceiver(this);
    }

    private SocketSender createSocketSender() {
        return new SocketSender(this);
    }


    @Override
    public <T> void sendRequest(Context context, CAPIRequest<T> requestProcessor) {
        Log.d(TAG, "SocketManager:sendRequest() requestProcessor: " + requestProcessor);
        socketSender.sendRequest(context, requestProcessor);
    }

    @Override
    public GeneralRequest.eRequestState sendRequest(Context context, GeneralRequest request) {
        Log.d(TAG, "SocketManager:sendRequest() request: " + request);
        return socketSender.sendRequest(context, request);
    }

    @Override
    public void addConnectionListener(ENetworkState networkState, ICoreAPIActionListener<ENetworkState> connectionListener) {
        Log.d(TAG, "SocketManager:addConnectionListener() networkState: " + networkState + " connectionListener: " + connectionListener);
        // The existing set is taken out, extended and put back. A CopyOnWriteArraySet lets the
        // receiver iterate the set while listeners are added, and adding the same listener twice
        // keeps one entry.
        Set<ICoreAPIActionListener<ENetworkState>> listeners = connectionsListeners.remove(networkState);
        if (listeners == null) {
            listeners = new CopyOnWriteArraySet<>();
        }
        listeners.add(connectionListener);
        connectionsListeners.put(networkState, listeners);
    }

    @Override
    public <T> void addEventProcessor(EventProcessor<T> eventListenerProcessor) {
        Log.d(TAG, "SocketManager:addEventProcessor() eventListenerProcessor: " + eventListenerProcessor);
        String eventName = eventListenerProcessor.getEventName();
        eventListeners.put(eventName, eventListenerProcessor);
    }

    @Override
    public <T> void addEventProcessors(List<EventProcessor<?>> eventListenerProcessors) {
        Log.d(TAG, "SocketManager:addEventProcessors() eventListenerProcessors: " + eventListenerProcessors);
        for (EventProcessor<?> eventListenerProcessor : eventListenerProcessors) {
            addEventProcessor(eventListenerProcessor);
        }
    }

    @Override
    public void clearData() {
        Log.d(TAG, "SocketManager:clearData()");
        // Empties requests, processors and listeners and drops the network listener, but leaves
        // the recorded connection state as it was. Then the router detaches its socket handlers.
        pendingRequests.clear();
        eventListeners.clear();
        connectionsListeners.clear();
        networkListener = null;

        socketSender.clearData();
    }

    @Override
    public EConnectionRequest connect(Context context, String socketUrl, String authKey) {
        Log.d(TAG, "SocketManager:connect() ");
        // The receiver is handed down to the router so socket events and state changes flow back
        // into this manager's maps.
        return socketSender.connect(context, socketUrl, authKey, socketReceiver);
    }

    @Override
    public Set<ICoreAPIActionListener<ENetworkState>> getConnectionListeners(ENetworkState networkState) {
        Log.d(TAG, "SocketManager:getConnectionListeners() networkState: " + networkState);
        // Returns null when no listener was ever added for this state, and the live set otherwise.
        return connectionsListeners.get(networkState);
    }

    @Override
    public ENetworkState getConnectionState() {
        return networkState;
    }

    @Override
    public EventProcessor getEventListenerProcessor(String eventName) {
        Log.d(TAG, "SocketManager:getEventListenerProcessor() eventName: " + eventName);
        return eventListeners.get(eventName);
    }

    @Override
    public INetworkListener getNetworkListener() {
        return networkListener;
    }

    @Override
    public CAPIRequest getRequest(String tid) {
        Log.d(TAG, "SocketManager:getRequest() tid: " + tid);
        // Removes the entry while reading it, so a second lookup for the same tid returns null,
        // which the receiver logs as an unknown tid.
        return pendingRequests.remove(tid);
    }

    @Override
    public <T> void putRequest(CAPIRequest<T> requestProcessor) {
        // Keyed by the request's tid, so a second request with the same tid replaces the first.
        pendingRequests.put(requestProcessor.getRequest().getTid(), requestProcessor);
    }

    @Override
    public <T> void removeEventProcessor(String eventName) {
        Log.d(TAG, "SocketManager:removeEventProcessor() eventName: " + eventName);
        eventListeners.remove(eventName);
    }

    @Override
    public <T> void removeEventProcessors(List<String> eventNames) {
        Log.d(TAG, "SocketManager:removeEventProcessors() eventNames: " + eventNames);
        // Names that were never registered are ignored by the map removal.
        for (String eventName : eventNames) {
            eventListeners.remove(eventName);
        }
    }

    @Override
    public void setNetworkListener(INetworkListener networkListener) {
        Log.d(TAG, "SocketManager:setNetworkListener()");
        this.networkListener = networkListener;
    }

    @Override
    public void shutdown() {
        Log.d(TAG, "SocketManager:shutdown()");

        socketSender.shutdown();
    }

    @Override
    public void updateConnectionState(ENetworkState networkState) {
        // The receiver calls this before it notifies any listener, so listeners that read
        // getConnectionState see the new value.
        this.networkState = networkState;
    }
}
