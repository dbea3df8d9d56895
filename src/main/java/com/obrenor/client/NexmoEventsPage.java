/*
 * Holds one page of a conversation's events and fetches the pages next to it. getPageRequest asks
 * the core conversation client for a page, converts its core events through the conversation into
 * NexmoEvent objects, drops null and UNKNOWN results, and wraps them in a new page that keeps the
 * same conversation. getNext and getPrev go through the base NexmoPage paging calls and rewrap
 * each result as a NexmoEventsPage, reporting an empty-result error when nothing comes back.
 * Equality and hash depend only on the conversation.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.events.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NexmoEventsPage extends NexmoPage<NexmoEvent> {
    /**
     * Supplies the conversation id for page requests and converts core events; every page derived
     * from this one reuses the same instance.
     */
    private final NexmoConversation conversation;

    public NexmoEventsPage(PageResponse<NexmoEvent> pageResponse, NexmoConversation conversation) {
        super(pageResponse);
        this.conversation = conversation;
    }

    public static NexmoEventsPage CreateNexmoEventsPageFromEvent(PageResponse<Event> eventPageResponse, NexmoConversation conversation) {
        // Converts first, so the new page holds only the events the conversation could map.
        PageResponse<NexmoEvent> nexmoEventPageResponse = convertEventToNexmoEvent(eventPageResponse, conversation);
        return new NexmoEventsPage(nexmoEventPageResponse, conversation);
    }

    public static PageResponse<NexmoEvent> convertEventToNexmoEvent(PageResponse<Event> coreEvent, NexmoConversation conversation) {
        List<NexmoEvent> eventList = new ArrayList<>();
        // Example: five core events where one maps to null and one to UNKNOWN give a list of
        // three, in their original order.
        for (Event event : coreEvent.getData()) {
            NexmoEvent nexmoEvent = conversation.nexmoEventFromCoreEvent(event);

            if (nexmoEvent != null && nexmoEvent.getEventType() != NexmoEventType.UNKNOWN) {
                eventList.add(nexmoEvent);
            }
        }

        // Page size, cursor, filter and links are copied unchanged, so the page size can exceed
        // the number of events kept.
        return new PageResponse<>(coreEvent.getPageSize(), coreEvent.getCursor(), coreEvent.getFilter(), eventList, coreEvent.getLinks());
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NexmoEventsPage)) return false;

        NexmoEventsPage that = (NexmoEventsPage) o;

        // Base page state is not compared, so two pages of the same conversation are equal even
        // when they hold different events.
        if (!conversation.equals(that.conversation)) return false;

        return true;
    }

    public void getNext(NexmoRequestListener<NexmoEventsPage> listener) {
        // Base paging returns a generic NexmoPage; rewrapping it restores the conversation so
        // later paging and conversions work on the result.
        super.getNextPage(new NexmoRequestListener<NexmoPage<NexmoEvent>>() {
            @Override
            public void onSuccess(NexmoPage<NexmoEvent> result) {
                // A null result, or one with no page response, becomes an empty-result error
                // instead of a page with no data.
                if (result != null && result.getPageResponse() != null) {
                    listener.onSuccess(new NexmoEventsPage(result.getPageResponse(), conversation));
                } else {
                    listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
                }
            }

            @Override
            public void onError(NexmoApiError apiError) {
                listener.onError(apiError);
            }
        });
    }

    @Override
    public void getPageRequest(String userId, Integer pageSize, NexmoPageOrder pageOrder, String cursor, String filter, final NexmoRequestListener<NexmoPage<NexmoEvent>> requestListener) {
        // The user id is not forwarded, and no start or end id is given; the filter is the event
        // type.
        NexmoClient.get().getCoreConversationClient().getEventsPage(conversation.getConversationId(), null, null, pageSize, cursor, pageOrder, filter, new ICoreAPIActionListener<PageResponse<Event>>() {
            @Override
            public void onSuccess(PageResponse<Event> pageResponse) {
                // A successful call that brings no page is reported as an empty-result error.
                if (pageResponse == null) {
                    requestListener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
                } else {
                    requestListener.onSuccess(new NexmoEventsPage(convertEventToNexmoEvent(pageResponse, conversation), conversation));
                }
            }

            @Override
            public void onError(CoreConversationApiError coreConversationApiError) {
                // Core failures are translated into NexmoApiError before they reach the listener.
                requestListener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }

    public void getPrev(NexmoRequestListener<NexmoEventsPage> listener) {
        // Mirrors getNext for the previous page, with the same rewrapping and empty-result
        // handling.
        super.getPrevPage(new NexmoRequestListener<NexmoPage<NexmoEvent>>() {
            @Override
            public void onSuccess(NexmoPage<NexmoEvent> result) {
                if (result != null && result.getPageResponse() != null) {
                    listener.onSuccess(new NexmoEventsPage(result.getPageResponse(), conversation));
                } else {
                    listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
                }
            }

            @Override
            public void onError(NexmoApiError apiError) {
                listener.onError(apiError);
            }
        });
    }

    @Override
    public int hashCode() {
        // Hashes only the conversation, which matches what equals compares.
        return Objects.hash(conversation);
    }
}
