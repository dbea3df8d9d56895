/*
 * A call built on a conversation. Each constructor creates a NexmoCallMemberSynchronizer from the
 * member list, wraps the conversation around the synchronizer's own member and attaches the
 * synchronizer to it, then registers a DTMF listener and an expiry listener. Member updates from
 * the synchronizer go to CallMemberSyncronizerListener. That listener starts media once the user's
 * own member has joined under the client reference stored by answer or joinMember, and it forwards
 * status and mute changes to the registered call event listeners on the main thread. hangup clears
 * the stored reference, disables media and removes the user's own member.
 */
package com.obrenor.client;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.member.Member;
import com.obrenor.utils.logger.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NexmoCall {

    /**
     * Static and not final: each constructor appends its instance's identity hash, so all calls
     * share this tag and it gets longer with every call created.
     */
    private static String TAG = "NexmoCall";
    /**
     * A plain ArrayList. Listener dispatch runs on the main thread, while add and remove run on
     * whatever thread calls them.
     */
    private final List<NexmoCallEventListener> callEventListeners = new ArrayList<>();
    /**
     * Bound to the main looper, so status and mute callbacks always reach the listeners on the
     * main thread.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    private final NexmoCallMemberSynchronizer callMemberSynchronizer;
    private final NexmoConversation conversation;
    /**
     * The client reference of a join started by this client for its own user. A JOINED update for
     * the user's own member starts media only when its reference equals this value. It is cleared
     * on a join error and on hangup.
     */
    private String clientReferenceForMemberJoined;

    /**
     * Creates a NexmoCall object observing an existing conversation.
     *
     * @param conversation The call's conversation
     */
    public NexmoCall(Conversation conversation) {
        TAG += ":" + System.identityHashCode(this) + ":";
        Log.d(TAG, TAG + conversation);
        // The synchronizer is built first because the conversation needs the synchronizer's own
        // member. Its listener is an inner class, so callbacks can reach this call's state.
        callMemberSynchronizer = new NexmoCallMemberSynchronizer(NexmoClient.get().getUser(),
                conversation.getMembers(), new CallMemberSyncronizerListener());
        this.conversation = new NexmoConversation(conversation, callMemberSynchronizer.getMyMember());
        // The conversation sends member changes to the synchronizer, which reports them back
        // through CallMemberSyncronizerListener.
        this.conversation.setMemberSynchronizerListener(callMemberSynchronizer);
        initListeners();
        this.clientReferenceForMemberJoined = null;
    }

    /**
     * Creates a NexmoCall object for an incoming call.
     *
     * @param me         The call's member
     * @param prewarmLeg The prewarm leg
     */
    public NexmoCall(Member me, PrewarmLeg prewarmLeg) {
        TAG += ":" + System.identityHashCode(this) + ":";
        Log.d(TAG, TAG + "member: " + me + "prewarmLeg: " + prewarmLeg);
        // An incoming call starts with only the user's own member known.
        callMemberSynchronizer = new NexmoCallMemberSynchronizer(NexmoClient.get().getUser(),
                Collections.singleton(me), new CallMemberSyncronizerListener());
        // The conversation is built from ids instead of fetched data: the member's conversation id
        // and the prewarm leg's conversation id.
        this.conversation = new NexmoConversation(me.getConversationId(), prewarmLeg.getPrewarmConversationId(), callMemberSynchronizer.getMyMember());
        this.conversation.setMemberSynchronizerListener(callMemberSynchronizer);
        initListeners();
        this.clientReferenceForMemberJoined = null;
    }

    private boolean canStartMedia() {
        Log.d(TAG, TAG + ":canStartMedia()");
        // Media may start only when the user's own member exists and is JOINED.
        boolean result = (getMyMember() != null &&
                (getMyMember().getCurrentState() == NexmoMemberState.JOINED));
        Log.d(TAG, TAG + ":canStartMedia() result: " + result);
        return result;
    }

    /**
     * Retrieve a call object from a given member event.
     *
     * @param event            The member event from which to get the call.
     * @param nexmoRequestListener A success callback will receive the call, and an error callback will be informed if the call could not be retrieved.
     */
    public static void createCallFromMemberEvent(final MemberEvent event, final NexmoRequestListener<NexmoCall> nexmoRequestListener) {
        // Fetches the event's conversation with all its members. A new call is built from that
        // data only on success, and core errors are converted before reaching the listener.
        NexmoClient.get().getCoreConversationClient().getConversationInfoWithAllMembers(event.getConversationId(), new ICoreAPIActionListener<Conversation>() {
            @Override
            public void onError(CoreConversationApiError coreConversationApiError) {
                Log.v(TAG, TAG + " createCallFromMemberEvent:getConversationInfo:onError() with: " + event.getConversationId());
                nexmoRequestListener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }

            @Override
            public void onSuccess(Conversation conversation) {
                Log.v(TAG, TAG + " createCallFromMemberEvent:getConversationInfo:onSuccess() with: " + conversation.toString());
                NexmoCall call = new NexmoCall(conversation);
                nexmoRequestListener.onSuccess(call);
            }
        });
    }

    private NexmoLeg getCurrentLeg(NexmoMember member) {
        // A member with no channel has no leg, and getMemberCallStatus then falls back to the
        // member's state.
        return (member.getChannel() != null) ? member.getChannel().getLeg() : null;
    }

    private void initListeners() {
        conversation.addDTMFEventListener(new CallDTMFEventListener());
        conversation.addNexmoConversationListener(new CallConversationListener());
    }

    private void onMediaStatusUpdated(final boolean muted, final NexmoMember member) {
        // Dispatch is posted to the main thread, and muted true is reported as ON, false as OFF.
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                for (NexmoCallEventListener callEventListener : callEventListeners) {
                    callEventListener.onMuteChanged((muted ? NexmoMediaActionState.ON : NexmoMediaActionState.OFF), member);
                }
            }
        });
    }

    private void onMemberStatusUpdated(final NexmoCallMemberStatus status, final NexmoMember member) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, so a listener that removes itself during the callback does
                // not disturb the loop.
                for (NexmoCallEventListener callEventListener : new ArrayList<>(callEventListeners)) {
                    Log.d(TAG, TAG + ":onMemberStatusUpdated member: " + String.valueOf(member) + " status: " + String.valueOf(status));
                    callEventListener.onMemberStatusUpdated(status, member);
                }
            }
        });
    }

    /**
     * Register a listener for call events (member status, media effects).
     *
     * @param nexmoCallEventListener The event listener to register.
     */
    public void addCallEventListener(NexmoCallEventListener nexmoCallEventListener) {
        this.callEventListeners.add(nexmoCallEventListener);
    }

    /**
     * Answer (join) a call on the client.
     */
    public void answer(final NexmoRequestListener<NexmoCall> listener) {
        Log.d(TAG, "answer");
        // The returned client reference is stored at once, so the JOINED update for this join can
        // be matched to it. On error it is cleared, so a later JOINED update cannot start media.
        this.clientReferenceForMemberJoined = conversation.joinWithMediaEnabledAndClientReference(new NexmoRequestListener<Void>() {
            @Override
            public void onSuccess(Void response) {
                Log.d(TAG, TAG + " answer:onSuccess()");
                listener.onSuccess(NexmoCall.this);
            }

            @Override
            public void onError(NexmoApiError apiError) {
                Log.d(TAG, TAG + " answer:onError with error:" + apiError);
                clientReferenceForMemberJoined = null;
                listener.onError(apiError);
            }
        });
    }

    /**
     * Get all the call's members.
     *
     * @return The call's members
     */
    public List<NexmoMember> getAllMembers() {
        return this.callMemberSynchronizer.getAllMembers();
    }

    /**
     * Get the call's conversation object.
     *
     * @return The call's conversation object
     */
    public NexmoConversation getConversation() {
        return conversation;
    }

    /**
     * Retrieve the status for a given call member.
     *
     * @param member The call member to query
     * @return The given member's call status
     */
    public NexmoCallMemberStatus getMemberCallStatus(NexmoMember member) {
        // A leg's status wins when present. Without a leg, a LEFT member counts as CANCELLED and
        // any other state as RINGING; for example, an invited member with no channel reports
        // RINGING.
        if (getCurrentLeg(member) != null) {
            return getCurrentLeg(member).getStatus();
        } else if (member.getCurrentState() == NexmoMemberState.LEFT) {
            return NexmoCallMemberStatus.CANCELLED;
        } else {
            return NexmoCallMemberStatus.RINGING;
        }
    }

    /**
     * Get the current client's call member.
     *
     * @return The call member
     */
    public NexmoMember getMyMember() {
        return callMemberSynchronizer.getMyMember();
    }

    /**
     * Hang up (terminate) this call.
     *
     * @param listener info on whether this request succeeded or not
     */
    public void hangup(final NexmoRequestListener<NexmoCall> listener) {
        Log.d(TAG, "hangup");
        // Cleared first, so a JOINED update that arrives late can no longer start media. Media is
        // disabled before the user's own member is kicked from the conversation.
        this.clientReferenceForMemberJoined = null;
        this.conversation.disableMedia();
        conversation.kick(getConversation().getMyMember().getMemberId(), new NexmoRequestListener<Void>() {
            @Override
            public void onSuccess(Void v) {
                Log.d(TAG, TAG + " hangup:onSuccess()");
                listener.onSuccess(NexmoCall.this);
            }

            @Override
            public void onError(NexmoApiError apiError) {
                Log.d(TAG, TAG + " hangup:onError with error:" + apiError);
                listener.onError(apiError);
            }
        });
    }

    /**
     * Invite a user to join this call.
     *
     * @param username The user to invite.
     */
    public void inviteMember(String username, final NexmoRequestListener<NexmoCall> nexmoRequestListener) {
        this.conversation.invite(username, null, NexmoInvitationType.INVITE_WITH_MEDIA, new NexmoRequestListener<String>() {
            @Override
            public void onSuccess(String s) {
                nexmoRequestListener.onSuccess(NexmoCall.this);
            }

            @Override
            public void onError(NexmoApiError apiError) {
                nexmoRequestListener.onError(apiError);
            }
        });
    }

    /**
     * Join a member to this call.
     *
     * @param username The user to join.
     */
    public void joinMember(String username, final NexmoRequestListener<NexmoCall> listener) {
        // Joins the named user with media and gets back a client reference for the join request.
        String clientRef = this.conversation.joinWithMediaEnabledAndClientReference(username, new NexmoRequestListener<String>() {
            @Override
            public void onSuccess(String memberId) {
                Log.d(TAG, TAG + "conversation:join:onSuccess() with result: " + memberId);
                listener.onSuccess(NexmoCall.this);
            }

            @Override
            public void onError(NexmoApiError apiError) {
                Log.d(TAG, TAG + "conversation:join:onError() with error: " + apiError);
                clientReferenceForMemberJoined = null;
                listener.onError(apiError);
            }

        });
        // The reference is kept only when the joined user is the current user, with names compared
        // ignoring case, so joining another user never starts local media.
        if (NexmoClient.get().getUser().getName().equalsIgnoreCase(username)) {
            this.clientReferenceForMemberJoined = clientRef;
        }
    }

    /**
     * Mute/un-mute microphone.
     *
     * @param muted <code>true</code> to mute, <code>false</code> not to.
     */
    public void mute(boolean muted) {
        Log.d(TAG, "mute() with: " + muted);
        // The outcome is only logged; callers get no success or error callback from this method.
        this.conversation.mute(muted, new NexmoRequestListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                Log.d(TAG, "NexmoCall:onSuccess() invoked.");
            }

            @Override
            public void onError(NexmoApiError apiError) {
                Log.d(TAG, "NexmoCall:onError() with error: " + apiError);
            }
        });
    }

    /**
     * Remove a previously registered listener.
     *
     * @param nexmoCallEventListener The event listener to remove.
     */
    public void removeCallEventListener(NexmoCallEventListener nexmoCallEventListener) {
        this.callEventListeners.remove(nexmoCallEventListener);
    }

    /**
     * Send a DTMF to the other call members.
     *
     * @param digits   DTMF digits to send
     * @param listener The listener to inform on failure or success.
     */
    public void sendDTMF(String digits, NexmoRequestListener<Void> listener) {
        Log.d(TAG, "sendDTMF(): ");
        conversation.sendDTMF(digits, listener);
    }

    /**
     * Initiate media stream for the call.
     */
    @SuppressLint("MissingPermission")
    public void startMedia() {
        Log.d(TAG, TAG + ":startMedia()");
        // Does nothing unless canStartMedia holds, so an early call before the user's own member
        // has joined is ignored.
        if (canStartMedia()) {
            conversation.enableMedia();
        }
    }

    public class CallConversationListener implements NexmoConversationListener {
        private CallConversationListener() {}

        @Override
        public void conversationExpired() {
            Log.d(TAG, TAG + ":conversationExpired() invoked.");
            // On expiry, media is stopped and then each member's current status is pushed to the
            // listeners.
            conversation.disableMedia();

            for (NexmoMember member : getAllMembers()) {
                onMemberStatusUpdated(getMemberCallStatus(member), member);
            }
        }
    }

    public class CallDTMFEventListener implements NexmoDTMFEventListener {
        private CallDTMFEventListener() {}

        @Override
        public void onDTMF(NexmoDTMFEvent dtmfEvent) {
            Log.d(TAG, "CallDTMFEventListener:onDTMF() with event: " + dtmfEvent);

            // Finds the member whose id matches the DTMF sender and notifies every listener once
            // for that member; a sender not among the members produces no callback. This dispatch
            // runs on the calling thread, not through the main-thread handler.
            for (NexmoMember member : getAllMembers()) {
                if (member.getMemberId().equals(dtmfEvent.getFromMemberId())) {
                    for (NexmoCallEventListener listener : callEventListeners) {
                        listener.onDTMF(dtmfEvent.getDigit(), member);
                    }
                    break;
                }
            }
        }
    }

    public class CallMemberSyncronizerListener implements NexmoCallMemberSyncronizerListener {
        private CallMemberSyncronizerListener() {}

        @Override
        public void onMemberUpdated(NexmoMember member, String cRef, NexmoMemberUpdatedType updateType) {
            Log.d(TAG, TAG + ":onMemberUpdated member: " + member.toString() + " updateType: " + updateType);
            switch (updateType) {
                case State:
                    // Media starts only for the user's own member when it is JOINED and the update
                    // carries the client reference stored by answer or joinMember.
                    if (member.equals(getMyMember())) {
                        if (member.getCurrentState() == NexmoMemberState.JOINED && clientReferenceForMemberJoined != null && clientReferenceForMemberJoined.equals(cRef)) {
                            startMedia();
                        }
                    }
                    // Status is reported for other members, and for the user's own member in any
                    // state but JOINED. For example, the user's own member leaving with no leg
                    // reports CANCELLED, while its own JOINED update reports nothing.
                    if (!member.equals(getMyMember()) || member.getCurrentState() != NexmoMemberState.JOINED) {
                        onMemberStatusUpdated(getMemberCallStatus(member), member);
                    }
                    break;

                case Leg:
                    onMemberStatusUpdated(getMemberCallStatus(member), member);
                    break;

                case Media:
                    // Mute changes are read from the member's media and dispatched as ON or OFF.
                    onMediaStatusUpdated(member.getMedia().isMuted(), member);
                    break;

                default:
                    break;
            }
        }
    }
}
