package com.obrenor.clientcore.network.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obrenor.client.NexmoCallMemberStatus;
import com.obrenor.client.R;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.ILoginStateListener.eConnectionStatusReason;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.event_processor.CustomEventProcessor;
import com.obrenor.clientcore.event_processor.DTMFEventProcessor;
import com.obrenor.clientcore.event_processor.DeleteEventProcessor;
import com.obrenor.clientcore.event_processor.EventProcessor;
import com.obrenor.clientcore.event_processor.ImageMessageEventProcessor;
import com.obrenor.clientcore.event_processor.LegStatusEventProcessor;
import com.obrenor.clientcore.event_processor.MediaEarmuffEventProcessor;
import com.obrenor.clientcore.event_processor.MediaEventProcessor;
import com.obrenor.clientcore.event_processor.MediaSuspendEventProcessor;
import com.obrenor.clientcore.event_processor.MemberEventProcessor;
import com.obrenor.clientcore.event_processor.RtcEventProcessor;
import com.obrenor.clientcore.event_processor.SipEventProcessor;
import com.obrenor.clientcore.event_processor.TextMessageEventProcessor;
import com.obrenor.clientcore.event_processor.TypingEventProcessor;
import com.obrenor.clientcore.model.enums.EEarmuffState;
import com.obrenor.clientcore.model.enums.EMediaActionEventType;
import com.obrenor.clientcore.model.enums.EMediaActionState;
import com.obrenor.clientcore.model.enums.EMediaState;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.enums.ERTCState;
import com.obrenor.clientcore.model.enums.ESipState;
import com.obrenor.clientcore.model.enums.ESuspendState;
import com.obrenor.clientcore.model.enums.ETypingState;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.DTMFEvent;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaActionEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.RtcAnswerEvent;
import com.obrenor.clientcore.model.events.SipEvent;
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.clientcore.network.socket.socket_request.LoginRequest;
import com.obrenor.clientcore.network.socket.socket_request.ResponseHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the socket delivers, [event name, payload], as SocketReceiver routes it: events to the
 * processor of their name (which parses them through IncomingEventsParser), answers by rid to
 * the pending request.
 */
@RunWith(RobolectricTestRunner.class)
public class SocketReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SocketManager socketManager = new SocketManager();
    private final SocketReceiver receiver = new SocketReceiver(socketManager);
    private final List<Object> received = new ArrayList<>();

    private void receive(String packet) throws JSONException {
        receiver.onEvent(new JSONArray(packet));
    }

    @Test
    public void eventsReachTheProcessorOfTheirName() throws JSONException {
        List<EventProcessor<?>> processors = Arrays.asList(
                new TextMessageEventProcessor(received::add, EMessageState.CREATED, EMessageType.TEXT),
                new ImageMessageEventProcessor(received::add, EMessageState.SEEN, EMessageType.IMAGE),
                new DeleteEventProcessor(received::add, EMessageState.DELETED, EMessageType.GENERAL),
                new MemberEventProcessor(received::add, EMemberState.INVITED),
                new TypingEventProcessor(received::add, ETypingState.OFF),
                new MediaEventProcessor(received::add),
                new MediaSuspendEventProcessor(received::add, ESuspendState.ON),
                new MediaEarmuffEventProcessor(EEarmuffState.OFF, received::add),
                new DTMFEventProcessor(received::add),
                new RtcEventProcessor(received::add, ERTCState.ANSWER),
                new SipEventProcessor(ESipState.HANGUP, received::add),
                new LegStatusEventProcessor(received::add),
                new CustomEventProcessor(received::add));
        socketManager.addEventProcessors(processors);

        receive("[\"text\",{\"id\":1,\"cid\":\"CON-1\",\"from\":\"MEM-1\",\"body\":{\"text\":\"hi\"}}]");
        receive("[\"image:seen\",{\"id\":2,\"conversation_id\":\"CON-1\",\"body\":{\"event_id\":1}}]");
        receive("[\"event:delete\",{\"id\":3,\"cid\":\"CON-1\",\"body\":{\"event_id\":1}}]");
        receive("[\"member:invited\",{\"id\":4,\"cid\":\"CON-1\",\"from\":\"MEM-1\",\"client_ref\":\"REF\",\"body\":{\"member_id\":\"MEM-2\","
                + "\"user\":{\"id\":\"USR-2\",\"name\":\"bob\"},\"channel\":{\"type\":\"phone\",\"legs\":[{\"leg_id\":\"L1\",\"status\":\"ringing\"}]},"
                + "\"media\":{\"audio_settings\":{\"enabled\":true,\"muted\":true}},\"initiator\":{\"invited\":{\"member_id\":\"MEM-1\",\"isSystem\":true}}}}]");
        receive("[\"text:typing:off\",{\"id\":5,\"cid\":\"CON-1\",\"from\":\"MEM-2\"}]");
        receive("[\"member:media\",{\"id\":6,\"cid\":\"CON-1\",\"body\":{\"audio\":\"false\",\"media\":{\"audio_settings\":{\"earmuffed\":true}}}}]");
        receive("[\"audio:mute:on\",{\"id\":7,\"cid\":\"CON-1\",\"from\":\"MEM-1\",\"to\":\"MEM-2\"}]");
        receive("[\"audio:earmuff:off\",{\"id\":8,\"cid\":\"CON-1\",\"to\":\"MEM-2\"}]");
        receive("[\"audio:dtmf\",{\"id\":9,\"cid\":\"CON-1\",\"body\":{\"digit\":\"#\",\"duration\":250}}]");
        receive("[\"rtc:answer\",{\"cid\":\"CON-1\",\"body\":{\"answer\":\"v=0\",\"rtc_id\":\"RTC-1\"}}]");
        receive("[\"sip:hangup\",{\"id\":10,\"cid\":\"CON-1\",\"body\":{\"channel\":{\"type\":\"phone\",\"to\":{\"number\":\"447700900000\"}}}}]");
        receive("[\"leg:status:update\",{\"id\":11,\"body\":{\"leg_id\":\"L1\",\"statusHistory\":[{\"conversation_id\":\"CON-1\",\"member_id\":\"MEM-2\",\"status\":\"completed\"}]}}]");
        receive("[\"custom:ping\",{\"id\":12,\"cid\":\"CON-1\",\"body\":{\"n\":\"one\"}}]");
        // no processor for these
        receive("[\"text:delivered\",{\"id\":13,\"cid\":\"CON-1\",\"body\":{\"event_id\":1}}]");
        receive("[\"conversation:updated\",{\"id\":14,\"cid\":\"CON-1\"}]");
        assertEquals(13, received.size());

        MessageEvent text = (MessageEvent) received.get(0);
        assertEquals("hi", text.getContent());
        assertEquals(EMessageState.CREATED, text.getState());
        MessageEvent seen = (MessageEvent) received.get(1);
        assertEquals(EMessageType.IMAGE, seen.getMessageType());
        assertEquals("CON-1", seen.getConversationId());
        assertEquals(EMessageState.DELETED, ((MessageEvent) received.get(2)).getState());

        MemberEvent invited = (MemberEvent) received.get(3);
        assertEquals(EMemberState.INVITED, invited.getState());
        assertEquals("USR-2", invited.getUser().getId());
        assertEquals("REF", invited.getClientReference());
        assertEquals(NexmoCallMemberStatus.RINGING, invited.getChannel().getLegs()[0].getStatus());
        assertTrue(invited.isMediaEnabled() && invited.isMuted());
        assertTrue(invited.getInitiator().getIsSystem());
        assertEquals("MEM-1", invited.getInitiator().getMemberId());

        assertEquals(ETypingState.OFF, ((TypingEvent) received.get(4)).getState());
        MediaEvent media = (MediaEvent) received.get(5);
        assertEquals(EMediaState.MEDIA_STATE_DISABLE, media.getMediaState());
        assertTrue(media.isEarmuffed());
        MediaActionEvent mute = (MediaActionEvent) received.get(6);
        assertEquals(EMediaActionEventType.SUSPEND, mute.getMediaActionEventType());
        assertEquals(EMediaActionState.ON, mute.getState());
        MediaActionEvent earmuff = (MediaActionEvent) received.get(7);
        assertEquals(EMediaActionEventType.EARMUFF, earmuff.getMediaActionEventType());
        assertEquals(EMediaActionState.OFF, earmuff.getState());
        DTMFEvent dtmf = (DTMFEvent) received.get(8);
        assertEquals("#", dtmf.getDigit());
        assertEquals(250, dtmf.getDuration());
        RtcAnswerEvent answer = (RtcAnswerEvent) received.get(9);
        assertEquals("v=0", answer.getSdpAnswer());
        assertEquals("RTC-1", answer.getRtcId());
        SipEvent sip = (SipEvent) received.get(10);
        assertEquals(ESipState.HANGUP, sip.getState());
        assertEquals("447700900000", sip.getPhoneNumber());
        LegStatusEvent leg = (LegStatusEvent) received.get(11);
        assertEquals(NexmoCallMemberStatus.COMPLETED, leg.getCurrent().getStatus());
        CustomEvent custom = (CustomEvent) received.get(12);
        assertEquals("ping", custom.getCustomType());
        assertEquals("one", custom.getData().get("n"));
    }

    private LoginRequest pendingLogin() {
        LoginRequest login = new LoginRequest("TOKEN", context, new ICoreAPIActionListener<LoginRequest.LoginInfoBundle>() {
            @Override
            public void onSuccess(LoginRequest.LoginInfoBundle bundle) {
                received.add(bundle);
            }

            @Override
            public void onError(CoreConversationApiError error) {
                received.add(error);
            }
        });
        socketManager.putRequest(new ResponseHandler<>(login));
        return login;
    }

    @Test
    public void loginAnswerGoesToItsRequest() throws JSONException {
        LoginRequest login = pendingLogin();
        receive("[\"session:success\",{\"rid\":\"OTHER\",\"body\":{\"id\":\"SES-0\",\"user_id\":\"USR-0\"}}]");
        assertTrue(received.isEmpty());
        receive("[\"session:success\",{\"rid\":\"" + login.getTid() + "\",\"body\":{\"id\":\"SES-1\",\"user_id\":\"USR-1\",\"name\":\"alice\"}}]");
        LoginRequest.LoginInfoBundle bundle = (LoginRequest.LoginInfoBundle) received.get(0);
        assertEquals("SES-1", bundle.getSessionId());
        assertEquals("USR-1", bundle.getUser().getId());
        assertEquals("alice", bundle.getUser().getName());
        // answered once: a repeat finds no request
        receive("[\"session:success\",{\"rid\":\"" + login.getTid() + "\",\"body\":{\"id\":\"SES-2\",\"user_id\":\"USR-1\"}}]");
        assertEquals(1, received.size());
    }

    @Test
    public void loginErrorsMapToConnectionReasons() throws JSONException {
        LoginRequest login = pendingLogin();
        receive("[\"system:error:invalid-token\",{\"rid\":\"" + login.getTid() + "\",\"cid\":\"CON-1\",\"body\":{\"message\":\"bad token\"}}]");
        CoreConversationApiError error = (CoreConversationApiError) received.get(0);
        assertEquals("bad token", error.getMessage());
        assertEquals(login.getTid(), error.getTid());
        assertEquals(eConnectionStatusReason.TOKEN_INVALID, eConnectionStatusReason.getState(error.getType()));

        // sent while the socket isn't connected: the SDK's own error type logs nobody out
        socketManager.sendRequest(context, new ResponseHandler<>(pendingLogin()));
        CoreConversationApiError notConnected = (CoreConversationApiError) received.get(1);
        assertEquals(context.getString(R.string.send_request_network_is_not_connected), notConnected.getMessage());
        assertEquals(eConnectionStatusReason.UNKNOWN, eConnectionStatusReason.getState(notConnected.getType()));

        String[][] reasons = {
                {"session:success", "LOGIN"}, {"session:logged-out", "LOGOUT"}, {"session:update-token:success", "TOKEN_REFRESHED"},
                {"SYSTEM:ERROR:INVALID-TOKEN", "TOKEN_INVALID"}, {"system:error:expired-token", "TOKEN_EXPIRED"},
                {"session:error:expired-token", "TOKEN_EXPIRED"}, {"io server disconnect", "TOKEN_EXPIRED"},
                {"session:terminated", "TERMINATED"}, {"session:invalid", "SESSION_INVALID"}, {"session:error:invalid", "SESSION_INVALID"},
                {"session:error", "SESSION_ERROR"}, {"session:error:max-open-sessions", "MAX_SESSIONS"},
                {"transport error", "NETWORK_ERROR"}, {"io client disconnect", "UNKNOWN"},
                {context.getString(R.string.bad_authToken), "UNKNOWN"}, {context.getString(R.string.invalid_args_type), "UNKNOWN"},
                {context.getString(R.string.connection_problem_type), "UNKNOWN"}};
        for (String[] reason : reasons) {
            assertEquals(reason[0], eConnectionStatusReason.valueOf(reason[1]), eConnectionStatusReason.getState(reason[0]));
        }
    }
}
