/*
 * Wraps one page of member summaries for a fixed conversation and fetches the pages around it.
 * getPageRequest asks the core conversation client for a page of that conversation's members. It
 * wraps each core MemberSummary in a NexmoMemberSummaryImpl tagged with the conversation id and
 * returns a new page bound to the same conversation. getNext and getPrev reuse the base class
 * cursor logic and rewrap its generic result as this concrete type. A null result becomes an
 * empty-result error. equals and hashCode depend only on the conversation.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoApiError;
import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.ICoreAPIActionListener;
import com.obrenor.clientcore.action_listener.CoreConversationApiError;
import com.obrenor.clientcore.model.PageResponse;
import com.obrenor.clientcore.model.member.MemberSummary;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class NexmoMembersSummaryPage extends NexmoPage<NexmoMemberSummary> {

  /**
   * Conversation whose members are paged; it is carried into every page built by getNext, getPrev
   * and getPageRequest, and it alone decides equals and hashCode.
   */
  private final NexmoConversation conversation;

  public NexmoMembersSummaryPage(PageResponse<NexmoMemberSummary> pageResponse, NexmoConversation conversation) {
    super(pageResponse);
    this.conversation = conversation;
  }

  /**
   * Builds a page with the same page size, cursor, filter and links as the input, but with each
   * core summary wrapped together with the conversation id, in the source collection's iteration
   * order; an empty data collection gives an empty page.
   */
  public static PageResponse<NexmoMemberSummary> convertConversationMemberToNexmoMemberSummary(PageResponse<MemberSummary> pageResponse, String conversationId) {
    Collection<MemberSummary> conversationMemberCollection = pageResponse.getData();

    Collection<NexmoMemberSummary> nexmoMemberSummaryCollection = new ArrayList<>();
    for (MemberSummary conversationMember : conversationMemberCollection) {
      nexmoMemberSummaryCollection.add(new NexmoMemberSummaryImpl(conversationMember, conversationId));
    }

    return new PageResponse<>(
            pageResponse.getPageSize(),
            pageResponse.getCursor(),
            pageResponse.getFilter(),
            nexmoMemberSummaryCollection,
            pageResponse.getLinks()
    );
  }

  /**
   * Only the conversation is compared, so two pages of the same conversation are equal whatever
   * data or cursors they hold.
   */
  public boolean equals(Object o) {
    if (this == o)
      return true;
    if (!(o instanceof NexmoMembersSummaryPage))
      return false;

    NexmoMembersSummaryPage that = (NexmoMembersSummaryPage) o;

    return conversation.equals(that.conversation);
  }

  @Override
  public int hashCode() {
    return Objects.hash(conversation);
  }

  /**
   * When there is no next link the base class reports success with null, which reaches the caller
   * here as the empty-result error rather than as a null page.
   */
  public void getNext(final NexmoRequestListener<NexmoMembersSummaryPage> listener) {
    //noinspection AnonymousInnerClass
    super.getNextPage(new NexmoRequestListener<NexmoPage<NexmoMemberSummary>>() {
      @Override
      public void onSuccess(NexmoPage<NexmoMemberSummary> result) {
        // A null result is how getNextPage signals that no next link exists, so the caller gets an
        // error instead of a null page.
        if (result == null || result.getPageResponse() == null) {
          listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
        } else {
          // The page produced by getPageRequest is rewrapped as a NexmoMembersSummaryPage bound to
          // this page's conversation, so the caller receives the concrete type.
          listener.onSuccess(new NexmoMembersSummaryPage(result.getPageResponse(), NexmoMembersSummaryPage.this.conversation));
        }
      }

      @Override
      public void onError(NexmoApiError error) {
        listener.onError(error);
      }
    });
  }

  @Override
  public void getPageRequest(String userId, Integer pageSize, NexmoPageOrder order, String cursor, String filter, final NexmoRequestListener<NexmoPage<NexmoMemberSummary>> listener) {
    // Only the conversation id, page size, cursor and order reach the core request; the userId and
    // filter parameters are not forwarded, and two arguments are passed as null.
    NexmoClient.get().getCoreConversationClient().getMembersPage(conversation.getConversationId(), null, null, pageSize, cursor, order, new ICoreAPIActionListener<PageResponse<MemberSummary>>() {
      @Override
      public void onSuccess(PageResponse<MemberSummary> result) {
        // A null core response is turned into the empty-result error, so listeners never receive a
        // page without a response behind it.
        if (result == null) {
          listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
        } else {
          // Conversion tags every summary with this conversation's id before the new page is built
          // around it.
          listener.onSuccess(new NexmoMembersSummaryPage(convertConversationMemberToNexmoMemberSummary(result, conversation.getConversationId()), NexmoMembersSummaryPage.this.conversation));
        }
      }

      @Override
      public void onError(CoreConversationApiError error) {
        listener.onError(NexmoApiError.fromCoreError(error));
      }
    });
  }

  /**
   * Mirrors getNext but follows the previous link; a missing previous link likewise ends in the
   * empty-result error.
   */
  public void getPrev(final NexmoRequestListener<NexmoMembersSummaryPage> listener) {
    //noinspection AnonymousInnerClass
    super.getPrevPage(new NexmoRequestListener<NexmoPage<NexmoMemberSummary>>() {
      @Override
      public void onSuccess(NexmoPage<NexmoMemberSummary> result) {
        if (result == null || result.getPageResponse() == null) {
          listener.onError(NexmoApiError.fromCoreError(CoreConversationApiError.emptyResultError()));
        } else {
          listener.onSuccess(new NexmoMembersSummaryPage(result.getPageResponse(), NexmoMembersSummaryPage.this.conversation));
        }
      }

      @Override
      public void onError(NexmoApiError error) {
        listener.onError(error);
      }
    });
  }

}
