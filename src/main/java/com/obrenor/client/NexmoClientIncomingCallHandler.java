/*
 * Turns member events for the current user into incoming calls. An invitation with media enabled
 * makes a call through NexmoCall, and the client hears of that call only when it is in-app or from
 * Vapi. Other events, and calls whose creation fails, produce only log lines.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.IMemberEventListener;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.utils.logger.Log;

/**
 * INTERNAL class!
 * This is an internal class - please do not touch
 *
 * It is responsible for handling an incoming call - sent from unknown member who invites the client to a new conversation.
 */
public class NexmoClientIncomingCallHandler implements IMemberEventListener {

    private final static String TAG = NexmoClientIncomingCallHandler.class.toString();

    @Override
    public void onMemberEvent(final MemberEvent memberEvent) {
        Log.d(TAG, "onMemberEvent: " + memberEvent);

        // Only invitations aimed at the current user become calls; every other member event is
        // ignored by this handler.
        if (isIncomingPhoneCall(memberEvent)) {
            NexmoCall.createCallFromMemberEvent(memberEvent, new NexmoRequestListener<NexmoCall>() {
                @Override
                public void onSuccess(NexmoCall nexmoCall) {
                    Log.d(TAG, "createCallFromMemberEvent:onSuccess: " + nexmoCall);

                    // A dropped call is never handed to the client, so the app sees no incoming
                    // call for it.
                    if(shouldDropCall(nexmoCall, memberEvent)){
                        return;
                    }
                    NexmoClient.get().onIncomingCall(nexmoCall);
                }

                @Override
                public void onError(NexmoApiError nexmoApiError) {
                    Log.d(TAG, "createCallFromMemberEvent:onError: " + nexmoApiError);
                }
            });
        }
    }

    public boolean isIncomingPhoneCall(MemberEvent memberEvent) {
        return isIncomingPhoneCallLogic(memberEvent);
    }

    public static boolean isIncomingPhoneCallLogic(MemberEvent memberEvent){
        // User ids are compared ignoring case and all three conditions must hold; for example, an
        // INVITED event for the current user with media disabled is not a call.
        return memberEvent.getUser().getId().equalsIgnoreCase(NexmoClient.get().getUser().getId()) && memberEvent.getState() == EMemberState.INVITED && memberEvent.isMediaEnabled();
    }

    private boolean shouldDropCall(NexmoCall nexmoCall, MemberEvent memberEvent){
        Log.d(TAG, "shouldDropCall:Incoming Call not from In app or Vapi");
        // A call is kept when either test passes: display name "CALL_1" keeps it, and a null
        // display name with a null from-member id keeps it too. It is dropped only when both tests
        // fail.
        return !isInAppCall(nexmoCall) && !isFromVapi(memberEvent);
    }

    private boolean isFromVapi(MemberEvent memberEvent){
        return memberEvent.getFromMemberId() == null;
    }

    private boolean isInAppCall(NexmoCall nexmoCall) {
        String conversationDisplayName = nexmoCall.getConversation().getDisplayName();
        if(conversationDisplayName == null) {
            return false;
        } else {
            return conversationDisplayName.startsWith("CALL_");
        }
    }
}
