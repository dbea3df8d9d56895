/*
 * Tracks knocking requests that are waiting for a member join, keyed by invitation id, each with a
 * timer that fails the request if no join arrives. The outgoing call handler cancels the timer
 * with cancelPendingKnockingRequest, notifies the listener and then removes the entry. A timeout
 * removes the entry itself before reporting the error.
 */
package com.obrenor.client;

import com.obrenor.clientcore.IKnockingMemberRequestListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.utils.TimeoutHandler;
import com.obrenor.utils.logger.Log;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class NexmoClientKnockingRequestsManager {
    private final static String TAG = NexmoClientKnockingRequestsManager.class.toString();
    /**
     * Wait passed to TimeoutHandler before a pending request is failed.
     */
    private static final int MAX_WAITING_PENDING_KNOCKING = 10000;

    /**
     * A synchronized map, so each add, lookup and removal is atomic.
     */
    private final Map<String, PendingServerKnockingRequest> pendingServerKnockingRequestHashMap = Collections.synchronizedMap(new HashMap<String, PendingServerKnockingRequest>());

    public NexmoClientKnockingRequestsManager() {
    }

    public void addPendingKnockingRequest(final String invitationId, final IKnockingMemberRequestListener callListener) {
        Log.d(TAG, TAG + "addPendingKnockingRequest() with: " + invitationId);
        TimeoutHandler timeoutHandler = new TimeoutHandler(MAX_WAITING_PENDING_KNOCKING, new Runnable() {
            @Override
            public void run() {
                // Removing first means isPendingKnockingRequestExist is already false when the
                // listener hears of the timeout.
                removePendingKnockingRequest(invitationId);
                CoreConversationApiError coreConversationApiError = CoreConversationApiError.generalError(TAG + " timeout", "wait for resolve pending knocking with clientRef" + invitationId);
                callListener.onTimeoutMemberJoinEvent(coreConversationApiError);
            }

        });

        // A second add with the same invitation id replaces the stored entry.
        pendingServerKnockingRequestHashMap.put(invitationId, new PendingServerKnockingRequest(callListener, timeoutHandler));
    }

    public PendingServerKnockingRequest cancelPendingKnockingRequest(String invitationId) {
        // Stops the timer but leaves the entry in the map, so callers must still call
        // removePendingKnockingRequest; returns null for an unknown id.
        PendingServerKnockingRequest pendingServerKnockingRequest = pendingServerKnockingRequestHashMap.get(invitationId);
        if (pendingServerKnockingRequest != null) {
            pendingServerKnockingRequest.getTimeoutHandler().cancel();
        }
        return pendingServerKnockingRequest;
    }

    public boolean isPendingKnockingRequestExist(String invitationId) {
        return pendingServerKnockingRequestHashMap.containsKey(invitationId);
    }

    public void removePendingKnockingRequest(String invitationId) {
        pendingServerKnockingRequestHashMap.remove(invitationId);
    }
}
