/*
 * Turns socket callbacks into calls on the manager's registries. A raw packet array is split into
 * an event name and an optional object payload. A non-empty "rid" in that payload marks the packet
 * as a response to a pending request; otherwise the whole array goes to the processor registered
 * for the event name. A state change first updates the manager's recorded state, then fires the
 * per-state listeners, and finally the single network listener.
 */
package com.obrenor.clientcore.network.socket;

import android.text.TextUtils;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.event_processor.EventProcessor;
import com.obrenor.clientcore.network.socket.network_listener.ENetworkState;
import com.obrenor.clientcore.network.socket.network_listener.INetworkListener;
import com.obrenor.clientcore.network.socket.socket_request.CAPIRequest;
import com.obrenor.clientcore.network.socket.socket_request.Request;
import com.obrenor.utils.logger.Log;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SocketReceiver implements ISocketReceiver {
    private final static String TAG = SocketReceiver.class.getName();
    private final String specialEventInitiators = "custom";
    private final ISocketManager socketManager;

    public SocketReceiver(ISocketManager socketManager) {
        this.socketManager = socketManager;
    }

    private void handleEvent(JSONArray data) {
        Log.d(TAG, "SocketReceiver:handleEvent() data: " + data);
        if (data == null) {
            Log.d(TAG, "SocketReceiver:handleEvent() relevant data shouldn't be null");
            return;
        }

        // Expects an array whose first element is the event name and whose second is an object.
        // For ["login_ok", {"rid":"42"}] the tid is "42" and handleResponse runs, while ["news",
        // "text"] has no object and goes to handleNewEvent.
        String eventName = data.optString(0, null);
        JSONObject eventData = data.optJSONObject(1);
        // A packet without an object payload carries no rid.
        String tid = eventData == null ? null : eventData.optString("rid", null);

        if (TextUtils.isEmpty(tid)) {
            handleNewEvent(eventName, data);

        } else {
            handleResponse(tid, eventName, eventData);
        }
    }

    private void handleNetworkChange(ENetworkState networkState) {
        Log.d(TAG, "SocketReceiver:handleNetworkChange() state: " + networkState);
        socketManager.updateConnectionState(networkState);
    }

    private void handleNewEvent(String eventName, JSONArray eventData) {
        Log.d(TAG, "SocketReceiver:handleNewEvent() eventName: " + eventName + " eventData: " + eventData);
        //custom event names carry a key after the colon, only the part before it selects the processor
        if (eventName.contains(specialEventInitiators)) {
            // For "custom:abc" the split gives ["custom", "abc"] and the lookup uses "custom". Any
            // name that contains the marker is cut at its first colon.
            String[] events = eventName.split(":");
            if (events != null) {
                eventName = events[0];
            }
        }

        EventProcessor eventListener = socketManager.getEventListenerProcessor(eventName);

        // Events without a registered processor are dropped silently.
        if (eventListener != null) {
            eventListener.notifyIncomingEvent(eventData);
        }
    }

    private void handleResponse(String tid, String eventName, JSONObject eventData) {
        Log.d(TAG, "SocketReceiver:handleResponse() tid: " + tid);
        // getRequest removes the pending entry, so the request is gone even if one of the checks
        // below returns early.
        CAPIRequest
                processor = socketManager.getRequest(tid);

        if (processor == null) {
            Log.w(TAG, "Got event " + eventName + " for unknown tid: " + tid);
            return;
        }

        Request request = processor.getRequest();
        if (request == null) {
            return;
        }

        ICoreAPIActionListener listener = request.getListener();
        if (listener == null) {
            return;
        }

        String successEvent = request.getSuccessEventName();

        if (successEvent == null) {
            return;
        }

        // Only the request's own success event counts as success. Any other event name with the
        // same rid, or a payload the processor can't parse, goes to onError with the raw data.
        if (successEvent.equals(eventName)) {
            try {
                processor.onRawUnprocessResponseData(eventData);
            } catch (JSONException e) {
                e.printStackTrace();
                processor.onError(eventName, eventData);
            }
        } else {
            processor.onError(eventName, eventData);
        }
    }

    private void notifyConnectionListeners(ENetworkState networkState) {
        Log.d(TAG, "SocketReceiver:handleNetworkChange() networkState: " + networkState);
        // Looks up only the listeners for this exact state, and each one gets onSuccess with that
        // state.
        Set<ICoreAPIActionListener<ENetworkState>> listeners = socketManager.getConnectionListeners(networkState);

        if (listeners == null) {
            //No listeners for that state
            return;
        }

        for (ICoreAPIActionListener<ENetworkState> listener : listeners) {
            listener.onSuccess(networkState);
        }
    }

    private void notifyNetworkListeners(ENetworkState networkState, Object[] args) {
        Log.d(TAG, "SocketReceiver:notifyNetworkListeners() networkState: " + networkState);

        INetworkListener networkListeners = socketManager.getNetworkListener();

        if (networkListeners != null) {
            networkListeners.onNetworkStateChange(networkState, args);
        }
    }

    @Override
    public void onEvent(JSONArray data) {
        Log.d(TAG, "SocketReceiver:onEvent() with data: " + data);
        handleEvent(data);
    }

    @Override
    public void onNetworkStateChange(ENetworkState networkState, Object[] args) {
        Log.d(TAG, "SocketReceiver:onNetworkStateChange() with state: " + networkState);

        // The state is stored before listeners run, so code they trigger, such as the sender's
        // CONNECTED check, already sees it.
        handleNetworkChange(networkState);
        notifyConnectionListeners(networkState);
        notifyNetworkListeners(networkState, args);
    }
}
