/*
 * Base for cursor-paged results: it holds one PageResponse and fetches neighbouring pages. It
 * passes the stored page size, order, filter and next or previous cursor, plus the current user
 * id, to the subclass's getPageRequest. When the matching link is absent it reports success with
 * null and makes no request, so subclasses must handle a null result.
 */
package com.obrenor.client;

import com.obrenor.client.request_listener.NexmoRequestListener;
import com.obrenor.clientcore.model.PageResponse;

import java.util.Collection;

public abstract class NexmoPage<T> {

  private final PageResponse<T> pageResponse;

  public NexmoPage(final PageResponse<T> pageResponse) {
    this.pageResponse = pageResponse;
  }

  public Collection<T> getData() {
    return pageResponse.getData();
  }

  public void getNextPage(final NexmoRequestListener<NexmoPage<T>> listener) {
    if (isNextPageExist()) {
      // The user id is read from the client singleton at call time, not stored with the page.
      getPageRequest(NexmoClient.get().getUser().getId(), pageResponse.getPageSize(), pageResponse.getOrder(), pageResponse.getNextCursor(), pageResponse.getFilter(), listener);
    } else {
      listener.onSuccess(null);
    }
  }

  public abstract void getPageRequest(String userId, Integer pageSize, NexmoPageOrder order, String cursor, String filter, NexmoRequestListener<NexmoPage<T>> listener);

  public PageResponse<T> getPageResponse() {
    return pageResponse;
  }

  public void getPrevPage(final NexmoRequestListener<NexmoPage<T>> listener) {
    if (isPrevPageExist()) {
      getPageRequest(NexmoClient.get().getUser().getId(), pageResponse.getPageSize(), pageResponse.getOrder(), pageResponse.getPrevCursor(), pageResponse.getFilter(), listener);
    } else {
      listener.onSuccess(null);
    }
  }

  /**
   * Existence is judged from the links object, not from the cursors, so getLinks must not return
   * null here.
   */
  public boolean isNextPageExist() {
    return pageResponse.getLinks().getNext() != null;
  }

  public boolean isPrevPageExist() {
    return pageResponse.getLinks().getPrev() != null;
  }

}
