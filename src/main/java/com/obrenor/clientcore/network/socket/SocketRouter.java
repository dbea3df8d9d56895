/*
 * Owns the socket.io client socket. connect builds it from the URL, the auth key and
 * resource-configured timings, binds its lifecycle events to network states and its raw packets to
 * the receiver, then opens it on the library's event thread. Sends emit the request name with its
 * JSON body and refuse when the socket is absent or disconnected. clearData and shutdown must be
 * called only after connect has created the socket.
 */
package com.obrenor.clientcore.network.socket;

import io.socket.client.IO;
import io.socket.client.Socket;

import io.socket.emitter.Emitter;
import io.socket.thread.EventThread;

import android.content.Context;
import android.content.res.Resources;

import com.obrenor.client.R;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.enums.EConnectionRequest;
import com.obrenor.clientcore.network.socket.event_listener.EventRouter;
import com.obrenor.clientcore.network.socket.network_listener.ENetworkState;
import com.obrenor.clientcore.network.socket.network_listener.NetworkStateRouter;
import com.obrenor.clientcore.network.socket.socket_request.Request;
import com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests.GeneralRequest;
import com.obrenor.utils.logger.Log;

import java.net.URISyntaxException;

class SocketRouter extends Emitter {
    private final static String TAG = SocketRouter.class.getName();
    /**
     * Replaced on each successful connect and null until the first one.
     */
    private Socket socket;

    public SocketRouter() {
        Log.d(TAG, "SocketRouter:SocketRouter() ");
    }

    public void clearData() {
        Log.d(TAG, "SocketRouter:clearData()");
        socket.off();
    }

    public EConnectionRequest connect(Context context, String socketUrl, String authKey, ISocketReceiver socketReceiver) {
        Log.d(TAG, "SocketRouter:connect() ");

        IO.Options options = new IO.Options();
        options.reconnection = true;
        // The auth key is passed as the socket.io path option, and only the websocket transport is
        // allowed.
        options.path = authKey;
        options.transports = new String[]{"websocket"};

        //It's xml configuration
        Resources resources = context.getResources();

        // The reconnection delays and the timeout come from integer resources, and the
        // randomization factor comes from a string resource parsed as a double.
        options.reconnectionDelay = resources.getInteger(R.integer.socket_reconnection_delay);
        options.reconnectionDelayMax = resources.getInteger(R.integer.socket_reconnection_delay_max);
        options.timeout = resources.getInteger(R.integer.socket_timeout);
        options.randomizationFactor = Double.parseDouble(context.getString(R.string.socket_randomization_factor));

        try {
            socket = IO.socket(socketUrl, options);
            Log.d(TAG, "SocketRouter:connect() socket: " + socket);
        } catch (URISyntaxException e) {
            Log.c(TAG, "SocketRouter:connect() couldn't create a socket", e);
            // Returns before any handler is bound or any connection is started.
            return EConnectionRequest.INVALID_URI_ERROR;
        }

        // generic network stuff
        socket.on("connect", new NetworkStateRouter(ENetworkState.CONNECTED, socketReceiver));
        socket.on("connect_error", new NetworkStateRouter(ENetworkState.CONNECT_ERROR, socketReceiver));
        socket.on("connect_timeout", new NetworkStateRouter(ENetworkState.CONNECT_TIMEOUT, socketReceiver));
        // Both a plain disconnect and a failed reconnection series report DISCONNECTED.
        socket.on("disconnect", new NetworkStateRouter(ENetworkState.DISCONNECTED, socketReceiver));
        socket.on("reconnect", new NetworkStateRouter(ENetworkState.RECONNECTED, socketReceiver));
        socket.on("reconnect_failed", new NetworkStateRouter(ENetworkState.DISCONNECTED, socketReceiver));
        socket.on("connecting", new NetworkStateRouter(ENetworkState.CONNECTING, socketReceiver));
        socket.on("reconnecting", new NetworkStateRouter(ENetworkState.RECONNECTING, socketReceiver));
        // get events
        socket.io().on("packet", new EventRouter(socketReceiver));
        Log.d(TAG, "Connecting to " + socketUrl);

        // open the socket on the event thread
        EventThread.exec(socket::connect);

        // SUCCESS only means the socket was created and connect was scheduled. Whether it actually
        // connects is reported later through the state events above.
        return EConnectionRequest.SUCCESS;
    }

    public void sendRequest(Context context, Request request) {
        Log.d(TAG, "SocketRouter:sendRequest() request: " + request);
        // Response-expecting requests report a closed or missing socket to their listener instead
        // of emitting.
        if (socket == null || !socket.connected()) {
            request.getListener().onError(CoreConversationApiError.invalidNetworkState(context, "Couldn't send the request since the socket wasn't connected"));
            return;
        }

        socket.emit(request.getRequestName(), request.toJson());
    }

    public GeneralRequest.eRequestState sendRequest(final GeneralRequest request) {
        Log.d(TAG, "SocketRouter:sendRequest() request: " + request);
        if (socket == null || !socket.connected()) {
            // Requests without a listener report the same condition through the returned state.
            return GeneralRequest.eRequestState.CONNECTION_ERROR;
        }

        socket.emit(request.getRequestName(), request.toJson());
        return GeneralRequest.eRequestState.SUCCESS;
    }

    public void shutdown() {
        Log.d(TAG, "SocketRouter:shutdown()");
        // Announces disconnect, removes the manager's listeners, closes the socket on the event
        // thread, and finally removes the listeners on this router.
        socket.emit("disconnect");
        socket.io().off();
        // close the socket on the event thread
        EventThread.exec(socket::close);
        this.off();
    }
}
