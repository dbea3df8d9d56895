package com.obrenor.clientcore.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obrenor.client.NexmoCallMemberStatus;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.clientcore.model.conversation.ConversationDeserializer;
import com.obrenor.clientcore.model.enums.EChannelType;
import com.obrenor.clientcore.model.enums.EEventType;
import com.obrenor.clientcore.model.enums.EMediaState;
import com.obrenor.clientcore.model.enums.EMemberState;
import com.obrenor.clientcore.model.enums.EMessageState;
import com.obrenor.clientcore.model.enums.EMessageType;
import com.obrenor.clientcore.model.enums.ESipState;
import com.obrenor.clientcore.model.enums.ETypingState;
import com.obrenor.clientcore.model.events.CustomEvent;
import com.obrenor.clientcore.model.events.DTMFEvent;
import com.obrenor.clientcore.model.events.Event;
import com.obrenor.clientcore.model.events.EventDeserializer;
import com.obrenor.clientcore.model.events.LegStatusEvent;
import com.obrenor.clientcore.model.events.MediaEvent;
import com.obrenor.clientcore.model.events.MemberEvent;
import com.obrenor.clientcore.model.events.MessageEvent;
import com.obrenor.clientcore.model.events.SipEvent;
import com.obrenor.clientcore.model.events.TypingEvent;
import com.obrenor.clientcore.model.member.MemberSummary;
import com.obrenor.clientcore.model.member.MemberSummaryDeserializer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Pages as NetworkManager reads them: PageResponseDeserializer registered for PageResponse with
 * the item deserializer and the "_embedded" path of each request.
 */
public class PageResponseDeserializerTest {

    private static <T> PageResponse<T> page(String kind, PageResponseBaseDeserializer<T> items, Class<T> itemClass, String embedded) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(PageResponse.class, new PageResponseDeserializer<T>(Arrays.asList("data", kind), items, itemClass))
                .create();
        String json = "{\"page_size\":10,\"cursor\":\"CUR\",\"_embedded\":{\"data\":{\"" + kind + "\":[" + embedded + "]}},"
                + "\"_links\":{\"self\":{\"href\":\"/self\"},\"next\":{\"href\":\"/next\"}}}";
        return gson.fromJson(json, PageResponse.class);
    }

    private static List<Event> events(String... items) {
        PageResponse<Event> page = page("events", new EventDeserializer("CON-1"), Event.class, String.join(",", items));
        return new ArrayList<>(page.getData());
    }

    @Test
    public void pageCarriesSizeCursorAndLinks() {
        PageResponse<Event> page = page("events", new EventDeserializer("CON-1"), Event.class, "{\"id\":1,\"type\":\"text\",\"body\":{\"text\":\"a\"}}");
        assertEquals(10, page.getPageSize());
        assertEquals("CUR", page.getCursor());
        assertEquals("/self", page.getLinks().getSelf());
        assertEquals("/next", page.getLinks().getNext());
        assertNull(page.getLinks().getPrev());
        assertEquals(1, page.getData().size());
    }

    @Test
    public void messageEvents() {
        List<Event> events = events(
                "{\"id\":1,\"type\":\"text\",\"from\":\"MEM-1\",\"timestamp\":\"2020-01-01T10:00:00.123Z\",\"body\":{\"text\":\"hi\"},"
                        + "\"state\":{\"seen_by\":{\"MEM-2\":\"2020-01-01T10:00:01.000Z\"},\"delivered_to\":{}}}",
                "{\"id\":2,\"type\":\"image\",\"cid\":\"CON-2\",\"body\":{\"representations\":{\"id\":\"IMG\","
                        + "\"original\":{\"id\":\"O\",\"url\":\"http://img/o\",\"size\":\"10\",\"type\":\"image/jpeg\"}}}}",
                "{\"id\":3,\"type\":\"text:seen\",\"body\":{\"event_id\":1}}",
                "{\"id\":4,\"type\":\"event:delete\",\"body\":{\"event_id\":2}}");

        MessageEvent text = (MessageEvent) events.get(0);
        assertEquals(EEventType.MESSAGE, text.getType());
        assertEquals(EMessageType.TEXT, text.getMessageType());
        assertEquals(EMessageState.CREATED, text.getState());
        assertEquals("hi", text.getContent());
        assertEquals("CON-1", text.getConversationId());
        assertEquals(1577872800123L, text.getCreationDate().getTime());
        assertEquals("MEM-2", text.getEventState().get(EMessageState.SEEN).get(0).getMemberId());
        assertTrue(text.getEventState().get(EMessageState.DELIVERED).isEmpty());

        MessageEvent image = (MessageEvent) events.get(1);
        assertEquals(EMessageType.IMAGE, image.getMessageType());
        assertEquals("CON-2", image.getConversationId());
        assertEquals("http://img/o", image.getImageRepresentation().getOriginal().getUrl());
        assertEquals("O", image.getImageRepresentation().getOriginal().getId());

        MessageEvent seen = (MessageEvent) events.get(2);
        assertEquals(EMessageState.SEEN, seen.getState());
        assertEquals(1, seen.getRefEventId());

        MessageEvent deleted = (MessageEvent) events.get(3);
        assertEquals(EMessageState.DELETED, deleted.getState());
        assertEquals(EMessageType.GENERAL, deleted.getMessageType());
    }

    @Test
    public void memberTypingMediaAndCallEvents() {
        List<Event> events = events(
                "{\"id\":5,\"type\":\"member:joined\",\"from\":\"MEM-9\",\"client_ref\":\"REF\",\"body\":{\"member_id\":\"MEM-2\","
                        + "\"user\":{\"id\":\"USR-2\",\"name\":\"bob\"},\"timestamp\":{\"joined\":\"t\"},"
                        + "\"channel\":{\"type\":\"app\",\"legs\":[{\"leg_id\":\"L1\",\"status\":\"answered\"}]},"
                        + "\"media\":{\"audio_settings\":{\"enabled\":true,\"earmuffed\":true}},"
                        + "\"initiator\":{\"joined\":{\"isSystem\":true,\"member_id\":\"MEM-9\",\"user_id\":\"USR-9\"}}}}",
                "{\"id\":6,\"type\":\"text:typing:on\",\"from\":\"MEM-2\"}",
                "{\"id\":7,\"type\":\"member:media\",\"from\":\"MEM-2\",\"body\":{\"audio\":true,\"media\":{\"audio_settings\":{\"muted\":true}}}}",
                "{\"id\":8,\"type\":\"audio:dtmf\",\"from\":\"MEM-2\",\"body\":{\"digit\":\"5\",\"duration\":\"250\"}}",
                "{\"id\":9,\"type\":\"sip:ringing\",\"from\":\"MEM-3\",\"body\":{\"channel\":{\"type\":\"phone\",\"id\":\"CH\",\"to\":{\"number\":\"447700900000\"}}}}",
                "{\"id\":10,\"type\":\"leg:status:update\",\"body\":{\"leg_id\":\"L1\",\"statusHistory\":["
                        + "{\"conversation_id\":\"CON-3\",\"member_id\":\"MEM-3\",\"status\":\"ringing\"},"
                        + "{\"conversation_id\":\"CON-3\",\"member_id\":\"MEM-3\",\"status\":\"answered\"}]}}");

        MemberEvent joined = (MemberEvent) events.get(0);
        assertEquals(EMemberState.JOINED, joined.getState());
        assertEquals("MEM-2", joined.getMemberId());
        assertEquals("USR-2", joined.getUser().getId());
        assertEquals("REF", joined.getClientReference());
        assertEquals(EChannelType.APP, joined.getChannel().getType());
        assertEquals(NexmoCallMemberStatus.ANSWERED, joined.getChannel().getLegs()[0].getStatus());
        assertTrue(joined.isMediaEnabled() && joined.isEarmuffed() && !joined.isMuted());
        assertTrue(joined.getInitiator().getIsSystem());
        assertEquals("MEM-9", joined.getInitiator().getMemberId());
        assertEquals("USR-9", joined.getInitiator().getUserId());

        assertEquals(ETypingState.ON, ((TypingEvent) events.get(1)).getState());

        MediaEvent media = (MediaEvent) events.get(2);
        assertEquals(EMediaState.MEDIA_STATE_ENABLE, media.getMediaState());
        assertTrue(media.isMuted());

        DTMFEvent dtmf = (DTMFEvent) events.get(3);
        assertEquals("5", dtmf.getDigit());
        assertEquals(250, dtmf.getDuration());

        SipEvent sip = (SipEvent) events.get(4);
        assertEquals(ESipState.RINGING, sip.getState());
        assertEquals("447700900000", sip.getPhoneNumber());

        LegStatusEvent leg = (LegStatusEvent) events.get(5);
        assertEquals(2, leg.getHistory().length);
        assertEquals(NexmoCallMemberStatus.ANSWERED, leg.getCurrent().getStatus());
        assertEquals("CON-3", leg.getConversationId());
    }

    @Test
    public void customAndUnknownEvents() {
        List<Event> events = events(
                "{\"id\":11,\"type\":\"custom:ping\",\"from\":\"MEM-1\",\"body\":{\"n\":1}}",
                "{\"id\":12,\"type\":\"rtc:new\",\"from\":\"MEM-1\"}",
                "{\"id\":13,\"type\":\"something:else\"}");

        CustomEvent custom = (CustomEvent) events.get(0);
        assertEquals("ping", custom.getCustomType());
        assertEquals(1.0, custom.getData().get("n"));
        // no RTC case: rtc events come back as plain events, as does any unknown type
        for (Event unknown : events.subList(1, 3)) {
            assertEquals(Event.class, unknown.getClass());
            assertEquals(EEventType.UNKNOWN, unknown.getType());
        }
        assertEquals(Integer.valueOf(13), events.get(2).getSequenceId());
    }

    @Test
    public void conversationsPage() {
        PageResponse<Conversation> page = page("conversations", new ConversationDeserializer(), Conversation.class,
                "{\"id\":\"CON-1\",\"name\":\"chat\",\"display_name\":\"Chat\",\"timestamp\":{\"created\":\"2020-01-01T10:00:00.000Z\"}},"
                        + "{\"uuid\":\"CON-2\",\"name\":\"call\"}");
        List<Conversation> conversations = new ArrayList<>(page.getData());
        assertEquals("CON-1", conversations.get(0).getId());
        assertEquals("Chat", conversations.get(0).getDisplayName());
        assertEquals("2020-01-01T10:00:00.000Z", conversations.get(0).getCreationDate());
        assertEquals("CON-2", conversations.get(1).getId());
    }

    @Test
    public void membersPage() {
        PageResponse<MemberSummary> page = page("members", new MemberSummaryDeserializer(), MemberSummary.class,
                "{\"id\":\"MEM-1\",\"state\":\"JOINED\",\"user_id\":\"USR-1\",\"name\":\"alice\",\"display_name\":\"Alice\"},"
                        + "{\"id\":\"MEM-2\",\"state\":\"INVITED\"}");
        List<MemberSummary> members = new ArrayList<>(page.getData());
        assertEquals("MEM-1", members.get(0).getMemberId());
        assertEquals("JOINED", members.get(0).getState());
        assertEquals("USR-1", members.get(0).getUser().getId());
        assertEquals("Alice", members.get(0).getUser().getDisplayName());
        assertEquals("INVITED", members.get(1).getState());
        assertNull(members.get(1).getUser().getId());
        assertFalse(members.isEmpty());
    }
}
