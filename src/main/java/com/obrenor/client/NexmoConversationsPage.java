/*
 * Builds pages of conversations for the app from core page responses. getPageRequest fetches a
 * core page; the conversion then fetches each listed conversation again through the client and,
 * once every fetch has answered, sorts the results and wraps them with the core page's size,
 * cursor, filter and links. getNext and getPrev rewrap the base class's paging result as this type
 * and turn a null page into an empty-result error.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.conversation.Conversation;
import com.obrenor.utils.logger.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Helper class to enable paging when requesting more conversations.
 *
 */
public class NexmoConversationsPage extends NexmoPage<NexmoConversation> {

    private static final String TAG = NexmoConversationsPage.class.getName();

    /**
     * Creates a page from a page response of NexmoConversations.
     */
    public NexmoConversationsPage(PageResponse<NexmoConversation> pageResponse) {
        super(pageResponse);
    }

    /**
     * INTERNAL Function!
     * This Function creates the internal NexmoConversationsPage for the customer,
     * It convert the internal conversations that came from the core to NexmoConversations to be send back to the user
     */
    public static void CreateNexmoConversationsPageFromConversation(PageResponse<Conversation> coreConversationsPageResponse,
                                                                    final NexmoRequestListener<NexmoPage<NexmoConversation>> originalResponseListener) {
        // The listener is answered later from the fetch callbacks, or at once when the page is
        // empty.
        convertConversationToNexmoConversation(coreConversationsPageResponse, originalResponseListener);
    }

    /**
     * No result is built up front; the page is built by whichever callback brings the finished
     * count up to the number of conversations in the core page.
     */
    private static void convertConversationToNexmoConversation(final PageResponse<Conversation> pageResponse, final NexmoRequestListener<NexmoPage<NexmoConversation>> listener) {
        final List<NexmoConversation> nexmoConversationsList = new ArrayList<NexmoConversation>();
        // A one-element array lets the anonymous listeners increment a shared counter; it counts
        // answers of either kind, not only successes.
        final int[] numOfFinishRequests = {0};
        // an empty page has no requests that could finish, so it is answered right away
        if (pageResponse.getData().isEmpty()) {
            listener.onSuccess(new NexmoConversationsPage(new PageResponse<NexmoConversation>(pageResponse.getPageSize(), pageResponse.getCursor(), pageResponse.getFilter(), nexmoConversationsList, pageResponse.getLinks())));
            return;
        }
        for (Conversation conversation : pageResponse.getData()) {
            NexmoClient.get().getConversation(conversation.getId(), new NexmoRequestListener<NexmoConversation>() {
                @Override
                public void onError(NexmoApiError nexmoApiError) {
                    Log.d(TAG, TAG + ":onError()" + nexmoApiError);
                    // A failed fetch still counts as finished but adds nothing, so with three
                    // conversations and one error the resulting page carries two.
                    numOfFinishRequests[0]++;
                    checkAndFinishRequests();
                }

                @Override
                public void onSuccess(NexmoConversation nexmoConversation) {
                    nexmoConversationsList.add(nexmoConversation);
                    numOfFinishRequests[0]++;
                    checkAndFinishRequests();
                }

                public void checkAndFinishRequests(){
                    // Completes when the answers equal the conversations asked for, e.g. 3 - 3 = 0
                    // after the third callback.
                    if(pageResponse.getData().size() - numOfFinishRequests[0] == 0){
                        // done with all conversations
                        switch (pageResponse.getOrder()) {
                            case NexmoMPageOrderAsc:
                                // The list fills in the order answers arrive, so it is sorted by
                                // NexmoConversation's natural ordering; descending sorts the same
                                // way, then reverses. Any other order value leaves the arrival
                                // order.
                                Collections.sort(nexmoConversationsList);
                                break;
                            case NexmoPageOrderDesc:
                                Collections.sort(nexmoConversationsList);
                                Collections.reverse(nexmoConversationsList);
                                break;
                        }

                        // The app's page carries the same paging data as the core page, only with
                        // converted conversations.
                        listener.onSuccess(new NexmoConversationsPage(new PageResponse<NexmoConversation>(pageResponse.getPageSize(), pageResponse.getCursor(), pageResponse.getFilter(), nexmoConversationsList, pageResponse.getLinks())));
                    }
                }
            });
        }
    }

    /**
     * Requests the next conversations page.
     * @param listener receives the next page or an error
     */
    public void getNext(final NexmoRequestListener<NexmoConversationsPage> listener) {
        // Only the page response is taken from the base result and wrapped again, so callers
        // receive this subtype.
        super.getNextPage(new NexmoRequestListener<NexmoPage<NexmoConversation>>() {
            @Override
            public void onError(NexmoApiError nexmoApiError) {
                listener.onError(nexmoApiError);
            }

            @Override
            public void onSuccess(NexmoPage<NexmoConversation> nexmoConversationNexmoPage) {
                // A null page from the base class is reported as an empty-result error rather than
                // passed on.
                if(nexmoConversationNexmoPage == null){
                    listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
                }
                else {
                    listener.onSuccess(new NexmoConversationsPage(nexmoConversationNexmoPage.getPageResponse()));
                }
            }
        });
    }

    /**
     * Requests the previous conversations page.
     * @param listener receives the previous page or an error
     */
    public void getPrev(final NexmoRequestListener<NexmoConversationsPage> listener) {
        // Mirrors getNext, going to the previous page.
        super.getPrevPage(new NexmoRequestListener<NexmoPage<NexmoConversation>>() {
            @Override
            public void onError(NexmoApiError nexmoApiError) {
                listener.onError(nexmoApiError);
            }

            @Override
            public void onSuccess(NexmoPage<NexmoConversation> nexmoConversationNexmoPage) {
                if(nexmoConversationNexmoPage == null){
                    listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
                }
                else {
                    listener.onSuccess(new NexmoConversationsPage(nexmoConversationNexmoPage.getPageResponse()));
                }
            }
        });
    }

    /**
     * Fetches one core page for userId and converts it; a null core response becomes an
     * empty-result error, and core errors are wrapped into NexmoApiError.
     */
    @Override
    public void getPageRequest(String userId, Integer pageSize, NexmoPageOrder order, String cursor, String filter, final NexmoRequestListener<NexmoPage<NexmoConversation>> listener) {
        // The core call takes the cursor before the order, unlike this method's parameters; the
        // filter is the conversations' state.
        NexmoClient.get().getCoreConversationClient().getConversationsPage(userId, pageSize, cursor, order, filter, new ICoreAPIActionListener<PageResponse<Conversation>>() {

            @Override
            public void onSuccess(PageResponse<Conversation> conversationPageResponse) {
                if(conversationPageResponse == null){
                    listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
                }
                else {
                    convertConversationToNexmoConversation(conversationPageResponse, listener);
                }
            }

            @Override
            public void onError(CoreConversationApiError coreConversationApiError) {
                listener.onError(NexmoApiError.fromCoreError(coreConversationApiError));
            }
        });
    }
}
