package com.obrenor.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.member.MemberForMessageStateBundle;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import org.junit.Before;
import org.junit.Test;

/**
 * Messages and live events in one of ada's conversations, through NexmoConversation: what ada
 * sends and what bo, logged in beside, does come back to the conversation's listeners.
 */
public class NexmoConversationEventsTest extends SdkJobsBase {
    private NexmoConversation conversation;
    /** What the conversation's listeners were handed, in order. */
    private final List<Object> live = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        // A fresh conversation per test, so the listeners only see that test's events.
        conversation = joinedConversation();
        conversation.addMessageEventListener(new NexmoMessageEventListener() {
            @Override
            public void onAttachmentEvent(NexmoAttachmentEvent event) {
                live.add(event);
            }

            @Override
            public void onEventDeleted(NexmoDeletedEvent event) {
                live.add(event);
            }

            @Override
            public void onTextEvent(NexmoTextEvent event) {
                live.add(event);
            }

            @Override
            public void onDeliveredReceipt(NexmoDeliveredEvent event) {
                live.add(event);
            }

            @Override
            public void onSeenReceipt(NexmoSeenEvent event) {
                live.add(event);
            }

            @Override
            public void onTypingEvent(NexmoTypingEvent event) {
                live.add(event);
            }
        });
        conversation.addMemberEventListener(new NexmoMemberEventListener() {
            @Override
            public void onMemberAdded(NexmoMemberEvent event, NexmoMemberSummary member) {
                live.add(member);
            }

            @Override
            public void onMemberInvited(NexmoMemberEvent event, NexmoMemberSummary member) {
                live.add(member);
            }

            @Override
            public void onMemberRemoved(NexmoMemberEvent event, NexmoMemberSummary member) {
                live.add(member);
            }
        });
        conversation.addTypingEventListener(live::add);
        conversation.addCustomEventListener(live::add);
    }

    /** Waits for the listeners to be handed an object of the type that matches, and takes the first. */
    private <T> T next(Class<T> type, Predicate<T> match) {
        // isInstance is checked first, so the cast handed to match cannot throw.
        Predicate<Object> wanted = event -> type.isInstance(event) && match.test(type.cast(event));
        // Matching anywhere in the list, not at its head, lets unrelated events such as member
        // events wait in live without failing the test.
        until(() -> live.stream().anyMatch(wanted));
        Object found = live.stream().filter(wanted).findFirst().get();
        // Removing the taken object lets the next call of the same type find a later one, as when
        // sendText is called twice.
        live.remove(found);
        return type.cast(found);
    }

    private <T> T next(Class<T> type) {
        return next(type, event -> true);
    }

    /** The member event's summary of bo in the given state. */
    private NexmoMemberSummary bo(NexmoMemberState state) {
        return next(NexmoMemberSummary.class, member -> member.getUser().getName().equals("bo") && member.getCurrentState() == state);
    }

    private NexmoTextEvent sendText(String text) {
        // Success carries no event; the sent text is only seen when it comes back to the listener.
        result((NexmoRequestListener<Void> l) -> conversation.sendText(text, l));
        return next(NexmoTextEvent.class);
    }

    /** ada invites bo, who joins through his own client and says something; gives his member id. */
    private String boJoinsAndSays(String text) {
        result((NexmoRequestListener<String> l) -> conversation.invite("bo", l));
        // Consuming the INVITED summary first keeps it apart from the JOINED one that follows.
        bo(NexmoMemberState.INVITED);
        String cid = conversation.getConversationId();
        // bo acts through his core client with his own user id. The returned member id is the
        // sender of his text.
        String member = result(core((ICoreAPIActionListener<String> l) ->
                bo.getCoreConversationClient().addUserToConversation(cid, bo.getUser().getId(), l)));
        result(core((ICoreAPIActionListener<Void> l) ->
                bo.getCoreConversationClient().sendTextMessage(cid, member, text, l)));
        return member;
    }

    @Test
    public void textComesBackLive() {
        NexmoTextEvent event = sendText("Door open");
        assertEquals("Door open", event.getText());
        // ada's member id is known because joinedConversation waited for it.
        assertEquals(conversation.getMyMember().getMemberId(), event.getFromMemberId());
    }

    @Test
    public void customEventComesBackLive() {
        HashMap<String, Object> data = new HashMap<>();
        data.put("door", "front");
        result((NexmoRequestListener<Void> l) -> conversation.sendCustomEvent("door-opened", data, l));
        NexmoCustomEvent event = next(NexmoCustomEvent.class);
        assertEquals("door-opened", event.getCustomType());
        // The map's only value is a string, so it compares equal after the round trip.
        assertEquals(data, event.getData());
    }

    @Test
    public void attachmentIsUploadedAndSent() throws Exception {
        File image = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, (byte) 0xFF, (byte) 0xD9};
        Files.write(image.toPath(), bytes);
        result((NexmoRequestListener<Object> l) -> conversation.sendAttachment(image, l));
        NexmoAttachmentEvent event = next(NexmoAttachmentEvent.class);
        assertEquals(NexmoImageRepresentation.TYPE.ORIGINAL, event.getOriginal().getType());
        // The URL is served by the replacement server; reading it back checks that the upload kept
        // every byte.
        try (InputStream in = new URL(event.getOriginal().getUrl()).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // A failed assertion above skips this, leaving the temp file behind.
        image.delete();
    }

    @Test
    public void eventsPageListsTheConversationsEvents() {
        sendText("one");
        sendText("two");
        NexmoEventsPage page = result(l -> conversation.getEvents(10, NexmoPageOrder.NexmoMPageOrderAsc, null, l));
        List<String> events = new ArrayList<>();
        for (NexmoEvent event : page.getData()) {
            events.add(event.getEventType() + (event instanceof NexmoTextEvent ? " " + ((NexmoTextEvent) event).getText() : ""));
        }
        // The first MEMBER event is ada's join from joinedConversation. A null type filter lists
        // events of all types.
        assertEquals(List.of("MEMBER", "TEXT one", "TEXT two"), events);
    }

    @Test
    public void othersTextIsMarkedSeenAndDelivered() {
        boJoinsAndSays("Knock knock");
        // bo's text as handed to ada's listener, so marking it seen and delivered acts as ada.
        NexmoTextEvent text = next(NexmoTextEvent.class);
        result(l -> text.markAsSeen(l));
        next(NexmoSeenEvent.class);
        result(l -> text.markAsDelivered(l));
        next(NexmoDeliveredEvent.class);
        // The "text" filter leaves only bo's message, so the first item is the one marked.
        NexmoEventsPage page = result(l -> conversation.getEvents(10, NexmoPageOrder.NexmoMPageOrderAsc, "text", l));
        NexmoTextEvent stored = (NexmoTextEvent) page.getData().iterator().next();
        Map<EMessageState, List<MemberForMessageStateBundle>> state = stored.getEventState();
        String me = conversation.getMyMember().getMemberId();
        // Only ada marked it, so her member is first in both lists.
        assertEquals(me, state.get(EMessageState.SEEN).get(0).getMemberId());
        assertEquals(me, state.get(EMessageState.DELIVERED).get(0).getMemberId());
    }

    @Test
    public void deletedTextIsReportedLive() {
        NexmoTextEvent text = sendText("Wrong door");
        result(l -> text.delete(l));
        NexmoDeletedEvent deleted = next(NexmoDeletedEvent.class);
        // The delete event refers to the deleted text by its id.
        assertEquals(text.getId(), deleted.getInitialEvent().getId());
    }

    @Test
    public void typingStartsAndStops() {
        conversation.startTyping();
        assertEquals(NexmoTypingState.ON, next(NexmoTypingEvent.class).getState());
        conversation.stopTyping();
        assertEquals(NexmoTypingState.OFF, next(NexmoTypingEvent.class).getState());
    }

    @Test
    public void secondUsersLiveEventsArrive() {
        String member = boJoinsAndSays("Hello from bo");
        // bo's JOINED summary carries the same member id that addUserToConversation returned.
        assertEquals(member, bo(NexmoMemberState.JOINED).getMemberId());
        NexmoTextEvent text = next(NexmoTextEvent.class);
        assertEquals("Hello from bo", text.getText());
        assertEquals(member, text.getFromMemberId());
        // Sent without a listener; the typing event at ada's side is the only sign it went
        // through.
        bo.getCoreConversationClient().sendTypingTextOn(conversation.getConversationId(), member);
        NexmoTypingEvent typing = next(NexmoTypingEvent.class);
        assertEquals(member, typing.getFromMemberId());
        assertEquals(NexmoTypingState.ON, typing.getState());
    }
}
