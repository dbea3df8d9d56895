package com.obrenor.client;

import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.IMemberEventListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.utils.logger.Log;

/**
 * INTERNAL class!
 * This is an internal class - please do not touch
 *
 * It is responsible for handling when current user has joined a conversation by someone else (not from client),
 * in order for current user to be able to receive the conversation from server.
 */
public class NexmoClientReceiveConversationHandler implements IMemberEventListener {

    private final static String TAG = NexmoClientReceiveConversationHandler.class.toString();

    @Override
    public void onMemberEvent(final MemberEvent memberEvent) {
        Log.d(TAG, "onMemberEvent: " + memberEvent);

        // The event only carries the conversation id, so the full conversation is fetched before
        // the client is notified.
        if (isReceiveConversation(memberEvent)) {
            NexmoClient.get().getCoreConversationClient().getConversationInfo(memberEvent.getConversationId(), new ICoreAPIActionListener<Conversation>() {
                @Override
                public void onSuccess(Conversation conversation) {
                    Log.d(TAG, TAG + ":getConversationInfo:onSuccess() with conversation: "+conversation.toString());
                    NexmoClient.get().onReceiveConversation(new NexmoConversation(conversation));
                }

                @Override
                public void onError(CoreConversationApiError coreConversationApiError) {
                    // Failures are only logged, so the client never receives this conversation.
                    Log.v(TAG,  TAG + "getConversationInfo:onError() with: " + memberEvent.getConversationId());
                }
            });
        }
    }

    public boolean isReceiveConversation(MemberEvent memberEvent) {
        return isReceiveConversationLogic(memberEvent);
    }

    /**
     * Any state other than LEFT passes, which includes INVITED and JOINED. A null from-member id
     * is never equal to the member id, so it passes the second check. A non-null knocking id marks
     * a client-initiated join and excludes the event.
     */
    private static boolean isReceiveConversationLogic(MemberEvent memberEvent) {
        // check if current user joined or invited to a conversation by someone else (not himself)
        return memberEvent.getUser().getId().equalsIgnoreCase(NexmoClient.get().getUser().getId()) && memberEvent.getState() != EMemberState.LEFT               // joined or invited state of current user
                && !memberEvent.getMemberId().equals(memberEvent.getFromMemberId())              // not myself was the cause of the event
                && memberEvent.getKnockingId() == null;                                          // server event (not from client)
    }
}
