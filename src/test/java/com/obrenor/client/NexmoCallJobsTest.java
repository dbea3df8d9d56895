package com.obrenor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.NexmoPushPayload;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Calls through NexmoClient and NexmoCall against the replacement server and the native media
 * stand-in: in-app, phone and incoming calls, in-call controls and push.
 */
public class NexmoCallJobsTest extends SdkJobsBase {
    private final List<NexmoCall> incoming = new CopyOnWriteArrayList<>();
    /** What the call's listeners were handed, as "member what". */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void listenForCalls() {
        ada.removeIncomingCallListeners();
        ada.addIncomingCallListener(incoming::add);
    }

    private NexmoCall listen(NexmoCall call) {
        call.addCallEventListener(new NexmoCallEventListener() {
            @Override
            public void onEarmuffChanged(NexmoMediaActionState status, NexmoMember member) {
                heard.add(member.getUser().getName() + " earmuffed " + status);
            }

            @Override
            public void onDTMF(String digits, NexmoMember member) {
                heard.add(member.getUser().getName() + " DTMF " + digits);
            }

            @Override
            public void onMuteChanged(NexmoMediaActionState status, NexmoMember member) {
                heard.add(member.getUser().getName() + " muted " + status);
            }

            @Override
            public void onMemberStatusUpdated(NexmoCallMemberStatus status, NexmoMember member) {
                heard.add(member.getUser().getName() + " " + status);
            }
        });
        return call;
    }

    private static NexmoCallMemberStatus status(NexmoCall call, String user) {
        for (NexmoMember member : call.getAllMembers()) {
            if (member.getUser().getName().equals(user)) {
                return call.getMemberCallStatus(member);
            }
        }
        return null;
    }

    /** An in-app call to bo whose media is up (the own leg answered after the RTC offer). */
    private NexmoCall answeredCall() {
        NexmoCall call = listen(result(l -> ada.call("bo", NexmoCallHandler.IN_APP, l)));
        until(() -> status(call, "ada") == NexmoCallMemberStatus.ANSWERED);
        return call;
    }

    /** bo calls ada through his own client: a CALL_ conversation he joins, inviting ada with media. */
    private NexmoCall boCalls() {
        String cid = result(core((ICoreAPIActionListener<String> l) ->
                bo.getCoreConversationClient().createConversation(null, "CALL_" + UUID.randomUUID(), l)));
        result(core((ICoreAPIActionListener<String> l) ->
                bo.getCoreConversationClient().addUserToConversationWithMedia(cid, bo.getUser().getId(), l)));
        result(core((ICoreAPIActionListener<String> l) ->
                bo.getCoreConversationClient().inviteUserToConversationWithMediaByUserName(cid, "ada", false, false, l)));
        until(() -> incoming.stream().anyMatch(call -> call.getConversation().getConversationId().equals(cid)));
        return listen(incoming.get(incoming.size() - 1));
    }

    @Test
    public void inAppCallStartsMediaAndInvitesTheCallee() {
        NexmoCall call = answeredCall();
        assertEquals(NexmoMemberState.JOINED, call.getMyMember().getCurrentState());
        until(() -> status(call, "bo") == NexmoCallMemberStatus.RINGING);
        assertTrue(call.getConversation().getDisplayName().startsWith("CALL_"));
    }

    @Test
    public void phoneCallJoinsAPhoneMember() {
        NexmoCall call = listen(result(l -> ada.call("+15550100", NexmoCallHandler.SERVER, l)));
        until(() -> heard.contains("+15550100 ANSWERED"));
        assertEquals(NexmoCallMemberStatus.ANSWERED, status(call, "ada"));
        assertEquals(2, call.getAllMembers().size());
    }

    @Test
    public void incomingCallIsAnsweredAndHungUp() {
        NexmoCall call = boCalls();
        // A second listener that leaves the call from its own callback once the call is over
        call.addCallEventListener(new NexmoCallEventListener() {
            @Override
            public void onMemberStatusUpdated(NexmoCallMemberStatus status, NexmoMember member) {
                if (status == NexmoCallMemberStatus.COMPLETED) call.removeCallEventListener(this);
            }

            @Override
            public void onMuteChanged(NexmoMediaActionState status, NexmoMember member) {}

            @Override
            public void onEarmuffChanged(NexmoMediaActionState status, NexmoMember member) {}

            @Override
            public void onDTMF(String digits, NexmoMember member) {}
        });
        assertEquals(NexmoMemberState.INVITED, call.getMyMember().getCurrentState());
        result((NexmoRequestListener<NexmoCall> l) -> call.answer(l));
        until(() -> status(call, "ada") == NexmoCallMemberStatus.ANSWERED);
        result((NexmoRequestListener<NexmoCall> l) -> call.hangup(l));
        until(() -> heard.contains("ada COMPLETED"));
    }

    @Test
    public void incomingCallIsRejected() {
        NexmoCall call = boCalls();
        result((NexmoRequestListener<NexmoCall> l) -> call.hangup(l));
        until(() -> heard.contains("ada CANCELLED"));
        assertEquals(NexmoMemberState.LEFT, call.getMyMember().getCurrentState());
    }

    @Test
    public void callIsMutedAndUnmuted() {
        NexmoCall call = answeredCall();
        call.mute(true);
        until(() -> heard.contains("ada muted ON"));
        call.mute(false);
        until(() -> heard.contains("ada muted OFF"));
    }

    @Test
    public void memberIsMutedAndEarmuffed() {
        NexmoCall call = answeredCall();
        List<String> actions = new CopyOnWriteArrayList<>();
        call.getConversation().addMediaActionEventListener(new NexmoMediaActionEventListener() {
            @Override
            public void onMute(NexmoMediaActionEvent event) {
                actions.add("mute " + event.getMediaActionState());
            }

            @Override
            public void onEarmuff(NexmoMediaActionEvent event) {
                actions.add("earmuff " + event.getMediaActionState());
            }
        });
        NexmoMember me = call.getMyMember();
        me.enableMute(new SdkJobsBase.Ignored());
        until(() -> actions.contains("mute ON"));
        result((NexmoRequestListener<Void> l) -> me.enableEarmuff(l));
        until(() -> actions.contains("earmuff ON"));
        result((NexmoRequestListener<Void> l) -> me.disableEarmuff(l));
        until(() -> actions.contains("earmuff OFF"));
        assertTrue(call.getMyMember().getMedia().isMuted());
    }

    @Test
    public void dtmfDigitsAreSentAndABadStringIsRefused() {
        NexmoCall call = answeredCall();
        result((NexmoRequestListener<Void> l) -> call.sendDTMF("123#", l));
        until(() -> heard.contains("ada DTMF 123#"));
        NexmoApiError error = error((NexmoRequestListener<Void> l) -> call.sendDTMF("12x", l));
        assertEquals("illegalDTMF", error.getType());
    }

    @Test
    public void pushIsEnabledAndDisabledForTheDevice() {
        result((NexmoRequestListener<Void> l) -> ada.enablePushNotifications("token-enabled", l));
        result((NexmoRequestListener<Void> l) -> ada.disablePushNotifications(l));
        error((NexmoRequestListener<Void> l) -> ada.disablePushNotifications(l));
    }

    @Test
    public void pushPayloadBecomesTheIncomingCall() throws Exception {
        result((NexmoRequestListener<Void> l) -> ada.enablePushNotifications("token-away", l));
        // the app goes away (its push registration stays), bo calls from a device of his own
        bo.logout();
        ada.shutdown();
        until(() -> !ada.isConnected() && !bo.isConnected());
        server.callFrom("bo", "ada");
        List<Map<String, String>> messages = server.takePushes("token-away");
        assertEquals(1, messages.size());
        // the push wakes the app, which logs in again and hands the message to the SDK
        ada = builder().build(RuntimeEnvironment.getApplication());
        ada.login("ada");
        bo = login("bo");
        until(ada::isConnected);
        assertTrue(NexmoClient.isNexmoPushNotification(messages.get(0)));
        List<NexmoCall> pushed = new CopyOnWriteArrayList<>();
        NexmoPushPayload payload = ada.processNexmoPush(messages.get(0), new NexmoPushEventListener() {
            @Override
            public void onNewEvent(NexmoEvent event) {
            }

            @Override
            public void onIncomingCall(NexmoCall call) {
                pushed.add(call);
            }

            @Override
            public void onError(NexmoApiError error) {
            }
        });
        assertEquals("member:invited", payload.getEventData().getString("event_type"));
        until(() -> !pushed.isEmpty());
        assertEquals(NexmoMemberState.INVITED, pushed.get(0).getMyMember().getCurrentState());
    }
}
