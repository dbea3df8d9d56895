package com.obrenor.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.model.events.Event;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Client jobs through NexmoClient against the replacement server: login, token, users, conversations, members. */
public class NexmoClientJobsTest extends SdkJobsBase {

    @Test
    public void loginConnectsAsTheTokensUser() {
        // The listener is set before ada's login in SdkJobsBase, so the login change is already
        // recorded here; the message shows every change on failure.
        assertTrue(adaConnection.toString(), adaConnection.contains("CONNECTED LOGIN"));
        assertEquals("ada", ada.getUser().getName());
    }

    @Test
    public void refusedTokenLeavesTheClientDisconnected() {
        NexmoClient client = new NexmoClient(builder(), RuntimeEnvironment.getApplication());
        List<String> changes = new CopyOnWriteArrayList<>();
        // The listener goes on before login, or the refusal could be reported before anyone
        // listens.
        client.setConnectionListener((status, reason) -> changes.add(status + " " + reason));
        // No user of this name is added to the server, so the token is expected to be refused with
        // TOKEN_INVALID.
        client.login("nobody");
        until(() -> changes.contains("DISCONNECTED TOKEN_INVALID"));
        assertFalse(client.isConnected());
        assertNull(client.getUser());
    }

    @Test
    public void refreshedTokenIsReported() {
        ada.updateAuthToken("ada");
        until(() -> adaConnection.contains("CONNECTED TOKEN_REFRESHED"));
        assertTrue(ada.isConnected());
    }

    @Test
    public void logoutDisconnects() {
        // cy gets a user and client of his own, so logging out leaves ada and bo, shared by the
        // whole class, connected.
        server.addUser("cy");
        NexmoClient client = login("cy");
        List<String> changes = new CopyOnWriteArrayList<>();
        client.setConnectionListener((status, reason) -> changes.add(status + " " + reason));
        client.logout();
        until(() -> changes.contains("DISCONNECTED LOGOUT"));
        assertNull(client.getUser());
    }

    @Test
    public void getUserFetchesAnotherUser() {
        NexmoUser user = result(l -> ada.getUser(bo.getUser().getId(), l));
        assertEquals("bo", user.getName());
        assertEquals(bo.getUser().getId(), user.getId());
    }

    @Test
    public void newConversationIsFetchedWithTheOwnMember() {
        NexmoConversation created = result(l -> ada.newConversation("front-door", "Front door", l));
        // The creator is not a member until joining, so no own member yet.
        assertNull(created.getMyMember());
        result((NexmoRequestListener<Void> l) -> created.join(l));
        // join's success can come before the member is set on the conversation, so that is awaited
        // separately.
        until(() -> created.getMyMember() != null);
        NexmoConversation fetched = result(l -> ada.getConversation(created.getConversationId(), l));
        assertEquals("front-door", fetched.getName());
        assertEquals("Front door", fetched.getDisplayName());
        assertEquals(created.getMyMember().getMemberId(), fetched.getMyMember().getMemberId());
    }

    @Test
    public void conversationsComePageByPage() {
        Set<String> joined = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            joined.add(joinedConversation().getConversationId());
        }
        List<String> listed = new ArrayList<>();
        // Page size 2 with three new conversations forces at least two pages. Conversations made
        // by earlier tests of the class are listed too, so only containment is checked.
        NexmoConversationsPage page = result(l -> ada.getConversations(2, null, NexmoPageOrder.NexmoMPageOrderAsc, l));
        int pages = 1;
        while (true) {
            assertTrue(page.getData().size() <= 2);
            for (NexmoConversation conversation : page.getData()) {
                listed.add(conversation.getConversationId());
            }
            if (!page.isNextPageExist()) {
                break;
            }
            // An effectively final copy for the lambda, since page is reassigned.
            NexmoConversationsPage current = page;
            page = result(l -> current.getNext(l));
            pages++;
        }
        assertTrue(listed.containsAll(joined));
        assertEquals(listed.size(), new HashSet<>(listed).size());
        // Holds only if every page but the last is full and no empty page trails. For example, 5
        // listed gives (5 + 1) / 2 = 3 pages.
        assertEquals((listed.size() + 1) / 2, pages);
    }

    @Test
    public void membersAreInvitedKickedAndListed() {
        NexmoConversation conversation = joinedConversation();
        String invited = result(l -> conversation.invite("bo", l));
        NexmoMember member = result(l -> conversation.getMember(invited, l));
        assertEquals(NexmoMemberState.INVITED, member.getCurrentState());
        assertEquals("bo", member.getUser().getName());
        // A kicked member stays in the list with state LEFT rather than disappearing.
        result((NexmoRequestListener<Void> l) -> conversation.kick(invited, l));
        NexmoMembersSummaryPage page = result(l -> conversation.getMembers(10, NexmoPageOrder.NexmoMPageOrderAsc, l));
        List<String> members = new ArrayList<>();
        for (NexmoMemberSummary summary : page.getData()) {
            members.add(summary.getUser().getName() + " " + summary.getCurrentState());
        }
        // Ascending order puts ada, who joined first, before the invited bo.
        assertEquals(List.of("ada JOINED", "bo LEFT"), members);
    }

    @Test
    public void requestOnAConversationTheUserIsNotInFails() {
        NexmoConversation conversation = joinedConversation();
        NexmoApiError error = error((NexmoRequestListener<NexmoConversation> l) -> bo.getConversation(conversation.getConversationId(), l));
        // bo is no member of ada's conversation, so the server forbids the read.
        assertTrue(error.getMessage(), error.getMessage().contains("conversation:error:forbidden"));
        // the events synchronizer's query for the latest event reports the same
        error = error(core((ICoreAPIActionListener<Event> l) ->
                bo.getCoreConversationClient().getLatestEvent(conversation.getConversationId(), l)));
        assertTrue(error.getMessage(), error.getMessage().contains("conversation:error:forbidden"));
    }
}
