/*
 * Gates outgoing requests before handing them to the router it creates. Requests that expect a
 * response are sent only while the manager's recorded state is CONNECTED, and they are registered
 * as pending first. Responseless requests go straight to the router, which checks only the live
 * socket.
 */
package com.obrenor.clientcore.network.socket;

import android.content.Context;

import com.obrenor.client.R;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.enums.EConnectionRequest;
import com.obrenor.clientcore.network.socket.network_listener.ENetworkState;
import com.obrenor.clientcore.network.socket.socket_request.CAPIRequest;
import com.obrenor.clientcore.network.socket.socket_request.Request;
import com.obrenor.clientcore.network.socket.socket_request.ResponselessRequests.GeneralRequest;
import com.obrenor.utils.logger.Log;

class SocketSender {
    private final static String TAG = SocketSender.class.getName();
    private final ISocketManager socketManager;
    private final SocketRouter socketRouter;

    public SocketSender(ISocketManager socketManager) {
        // The public constructor always builds a fresh router, while the private one takes the
        // router as given.
        this(socketManager, new SocketRouter());
        Log.d(TAG, "SocketSender:SocketSender()");
    }

    private SocketSender(ISocketManager socketManager, SocketRouter socketRouter) {
        Log.d(TAG, "SocketSender:SocketSender() with socketRouter: " + socketRouter);
        this.socketManager = socketManager;
        this.socketRouter = socketRouter;
    }

    public void clearData() {
        Log.d(TAG, "SocketSender:clearData()");
        socketRouter.clearData();
    }

    public EConnectionRequest connect(Context context, String socketUrl, String authKey, SocketReceiver socketReceiver) {
        Log.d(TAG, "SocketSender:connect() ");
        return socketRouter.connect(context, socketUrl, authKey, socketReceiver);
    }

    public <T> void sendRequest(Context context, CAPIRequest<T> requestProcessor) {
        Log.d(TAG, "SocketSender:sendRequest() requestProcessor: " + requestProcessor);
        // On refusal the listener gets an invalid-network-state error, and nothing is registered
        // or emitted.
        if (!socketCanSendRequest()) {
            Request request = requestProcessor.getRequest();

            ICoreAPIActionListener listener = request.getListener();

            listener.onError(CoreConversationApiError.invalidNetworkState(context, context.getString(R.string.send_request_network_is_not_connected)));
            return;
        }

        Request<ICoreAPIActionListener<T>, T> request = requestProcessor.getRequest();
        // Registered before sending, so a reply that arrives right after the emit already finds
        // its pending request by tid.
        socketManager.putRequest(requestProcessor);
        socketRouter.sendRequest(context, request);
    }

    public GeneralRequest.eRequestState sendRequest(Context context, GeneralRequest request) {
        Log.d(TAG, "SocketSender:sendRequest() request: " + request);
        // Skips the manager-state check, so a GeneralRequest can go out while the state reads
        // RECONNECTED, as long as the socket itself is connected.
        return socketRouter.sendRequest(request);
    }

    public void shutdown() {
        Log.d(TAG, "SocketSender:shutdown()");
        socketRouter.shutdown();
    }

    /**
     * Only an exact CONNECTED passes; RECONNECTED, CONNECTING and the error states all block
     * response-expecting requests.
     */
    private boolean socketCanSendRequest() {
        //check if network state is active
        return socketManager.getConnectionState() == ENetworkState.CONNECTED;
    }
}
