package com.obrenor.client;

import com.obrenor.clientcore.IMemberEventListener;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.utils.logger.Log;

/**
 * INTERNAL class!
 * This is an internal class - please do not touch
 *
 * It is responsible for handling an outgoing call - sent from the current Nexmo user to connect to an external number via VAPI.
 */
public class NexmoClientOutgoingCallHandler implements IMemberEventListener {

    private final static String TAG = NexmoClientOutgoingCallHandler.class.toString();
    private final NexmoClientKnockingRequestsManager knockingRequestsManager;

    public NexmoClientOutgoingCallHandler(NexmoClientKnockingRequestsManager knockingRequestsManager) {
        this.knockingRequestsManager = knockingRequestsManager;
    }

    @Override
    public void onMemberEvent(MemberEvent memberEvent) {
        Log.d(TAG, "onMemberEvent: " + memberEvent);
        if (isOutgoingPhoneCall(memberEvent)) {
            // The timer is cancelled first so the timeout cannot also fire once the join is
            // reported. The entry is removed only after the listener has been notified.
            PendingServerKnockingRequest pendingServerKnockingRequest = knockingRequestsManager.cancelPendingKnockingRequest(memberEvent.getClientReference());
            if (pendingServerKnockingRequest != null) {
                pendingServerKnockingRequest.getKnockingListener().onMemberJoinEvent(memberEvent);
                knockingRequestsManager.removePendingKnockingRequest(memberEvent.getClientReference());
            }
        }
    }

    /**
     * The map lookup runs first, so events with no pending client reference are rejected before
     * the user id is read.
     */
    public boolean isOutgoingPhoneCall(MemberEvent memberEvent) {
        // Current user joined event with a client reference of a pending knocking request
        return knockingRequestsManager.isPendingKnockingRequestExist(memberEvent.getClientReference()) && isOutgoingPhoneCallLogic(memberEvent);
    }

    private static boolean isOutgoingPhoneCallLogic(MemberEvent memberEvent){
        // Only a JOINED event for the current user counts, with ids compared ignoring case.
        return memberEvent.getUser().getId().equalsIgnoreCase(NexmoClient.get().getUser().getId()) && memberEvent.getState() == EMemberState.JOINED;
    }
}
